/*
 * Registers a WorkManager job that runs LogUploadPeriodicWorker every four hours, but only while
 * the device has a network connection.
 */
package com.callabex.paymentapp.logging

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LogUploadPeriodicScheduler @Inject constructor(
    @ApplicationContext private val context: Context
) {

    fun registerPeriodicUpload() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // Runs can be delayed past the four-hour period by the network constraint and by system
        // scheduling.
        val request = PeriodicWorkRequestBuilder<LogUploadPeriodicWorker>(
            PERIODIC_INTERVAL_HOURS,
            TimeUnit.HOURS
        )
            .setConstraints(constraints)
            .build()

        // KEEP leaves an already enqueued job with this unique name untouched, so repeated calls
        // do not reset the schedule or create duplicates.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            "callabex_debug_log_periodic_upload",
            ExistingPeriodicWorkPolicy.KEEP,
            request
        )
    }

    companion object {
        private const val PERIODIC_INTERVAL_HOURS = 4L
    }
}
