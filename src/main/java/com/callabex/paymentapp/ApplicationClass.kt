package com.callabex.paymentapp

import android.app.Application
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import com.callabex.paymentapp.logging.LogUploadCoordinator
import com.callabex.paymentapp.logging.LogUploadPeriodicScheduler
import com.callabex.terminal_api.Api
import com.callabex.transactionstate.network.model.App
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

/**
 * Hilt builds its application-level singleton component from this annotated class.
 */
@HiltAndroidApp(Application::class)
class ApplicationClass : Hilt_ApplicationClass(), Configuration.Provider {

    @Inject
    lateinit var api: Api

    @Inject
    lateinit var logUploadCoordinator: LogUploadCoordinator

    @Inject
    lateinit var logUploadPeriodicScheduler: LogUploadPeriodicScheduler

    @Inject
    lateinit var appInfo: App

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    override fun onCreate() {
        super.onCreate()
        logUploadPeriodicScheduler.registerPeriodicUpload()
    }

    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder().setWorkerFactory(workerFactory).build()
}
