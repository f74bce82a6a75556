/*
 * Supplies shared executors for disk work on one background thread, network work on a fixed pool
 * of three threads, delayed tasks on a one-thread scheduler, and main-thread work. The instance
 * getter creates one object on first use and returns it after that.
 */
package com.callabex.common.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import kotlin.jvm.JvmStatic

class AppExecutors {
    val diskIO: Executor = Executors.newSingleThreadExecutor()
    val networkIO: Executor = Executors.newFixedThreadPool(THREAD_COUNT)
    val mainThread: Executor = MainThreadExecutor()
    val scheduledExecutor: ScheduledExecutorService = Executors.newScheduledThreadPool(1)

    fun diskIO(): Executor = diskIO

    fun networkIO(): Executor = networkIO

    fun mainThread(): Executor = mainThread

    private class MainThreadExecutor : Executor {
        private val mainThreadHandler = Handler(Looper.getMainLooper())
        override fun execute(command: Runnable) {
            // The command is queued on the main Looper, so it runs later even when execute is
            // called from the main thread.
            mainThreadHandler.post(command)
        }
    }

    companion object {
        private const val THREAD_COUNT = 3

        private lateinit var sharedInstance: AppExecutors

        /**
         * JvmStatic lets Java callers use AppExecutors.getInstance() directly.
         */
        @JvmStatic
        val instance: AppExecutors
            get() {
                if (!::sharedInstance.isInitialized) {
                    sharedInstance = AppExecutors()
                }
                return sharedInstance
            }
    }
}
