/*
 * Application entry point that enables Hilt injection, registers periodic log upload at startup
 * and installs a process-wide handler for uncaught exceptions. That handler puts the error, the
 * connected terminal's serial and firmware, the device make and model and the organisation and
 * trading names into a bundle for ExceptionActivity. WorkManager is configured with the Hilt
 * worker factory, so workers it creates can receive injected dependencies.
 */
package com.callabex.paymentapp

import android.app.Application
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import com.callabex.common.enums.Messages
import com.callabex.common.model.ErrorCode
import com.callabex.common.model.ResultCode
import com.callabex.paymentapp.logging.LogUploadCoordinator
import com.callabex.paymentapp.logging.LogUploadPeriodicScheduler
import com.callabex.paymentapp.ui.ExceptionActivity
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ConnectedTerminalConfig
import com.callabex.terminal_api.Api
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.network.model.App
import com.google.gson.Gson
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlin.system.exitProcess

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
        // Runs after super.onCreate(), where Hilt injects the fields; touching this lateinit
        // scheduler before that would throw.
        logUploadPeriodicScheduler.registerPeriodicUpload()
        // An exception that nothing catches opens the crash screen; the process then ends, as the screen's Close does.
        Thread.setDefaultUncaughtExceptionHandler { _, throwable ->
            val terminal = if (ConnectedTerminalConfig.isConnectedTerminalInfoInitialized) ConnectedTerminalConfig.funConnectTerminalInfo() else null
            // The detail text is the throwable's message, or its toString() when the message is
            // null.
            val error = TransactionError(ErrorCode.CODE_ERROR, Messages.CRASH_ERROR, throwable.message ?: throwable.toString(), ResultCode.RESULT_CODE_ERROR)
            val errorBundle = Bundle().apply {
                // The error is sent as a JSON string, so the receiving screen must parse it back
                // into AppTransactionError.
                putString("SEND_STRING_TO_ERRORFRAGMENT", Gson().toJson(AppTransactionError(error)))
                putString("serialNumber", terminal?.serialNumber)
                putString("firmware", terminal?.firmwareVersion)
                putString("manufacturer", Build.MANUFACTURER)
                putString("model", Build.MODEL)
                putString("organisation", AppDataConfig.organizationName)
                putString("trading", AppDataConfig.tradingName)
            }
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
            // application context, not from an activity.
            startActivity(Intent(this, ExceptionActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("error_bundle_key", errorBundle))
            exitProcess(0)
        }
    }

    /**
     * Lets WorkManager build workers through HiltWorkerFactory instead of its default factory.
     */
    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder().setWorkerFactory(workerFactory).build()
}
