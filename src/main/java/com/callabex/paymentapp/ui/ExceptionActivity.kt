/*
 * Shows a full-screen crash screen filled from an error bundle passed in the starting intent,
 * writes a fatal log entry, and ends the process when the user closes the screen or presses back.
 * onCreate inflates the layout and then calls init. init parses a JSON string from the bundle into
 * appTransactionError and pushes device, merchant and firmware details into the error screen.
 * setData then sets the fixed texts, the Close handler and whether the retry button is visible.
 * appTransactionError may never be set, so each later read checks isInitialized first.
 */
package com.callabex.paymentapp.ui

import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.callabex.common.enums.Messages
import com.callabex.common.model.ErrorCode
import com.callabex.commonuilib.screens.error.ErrorScreen
import com.callabex.logging.Level
import com.callabex.logging.LoggingUtils
import com.callabex.paymentapp.AppTransactionError
import com.callabex.paymentapp.R
import com.callabex.paymentapp.databinding.ActivityExceptionBinding
import com.callabex.transactionstate.network.model.App
import com.google.gson.Gson
import kotlin.system.exitProcess

class ExceptionActivity : AppCompatActivity() {
    private var binding: ActivityExceptionBinding? = null
    /**
     * Set only when the intent's extras hold the error bundle key, and otherwise left
     * uninitialized for the activity's whole life.
     */
    lateinit var appTransactionError: AppTransactionError
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExceptionBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // init writes into errorScreenContainer, so it must run after binding is inflated and set
        // as the content view.
        init()
        if (supportActionBar != null) {
            supportActionBar!!.hide()
        }
    }

    private fun init() {
        if (intent.extras != null) {
            if (intent != null && intent.extras != null && intent.extras!!
                    .containsKey("error_bundle_key") == true
            ) {
                val errorBundle = intent.getBundleExtra("error_bundle_key")
                // The JSON string stored under the inner key is deserialized into the error object
                // that is shown and logged below.
                appTransactionError = Gson().fromJson(
                    errorBundle?.getString("SEND_STRING_TO_ERRORFRAGMENT"),
                    AppTransactionError::class.java
                )
                Log.e("TAG", "init: ${appTransactionError.transactionError?.errorDescription}")
                val appNameAndVersion = "${getString(R.string.app_name)}: vEI-2.2.15"
                errorBundle?.let { bundle ->
                    val serialNumber = if (bundle.containsKey("serialNumber"))
                        bundle.getString("serialNumber") else ""

                    /** Manufacturer and model */
                    val manufacturer =
                        if (bundle.containsKey("manufacturer") && bundle.containsKey("model"))
                            bundle.getString("manufacturer") else ""

                    val model =
                        if (bundle.containsKey("manufacturer") && bundle.containsKey("model"))
                            bundle.getString("model") else ""

                    binding?.let {
                        it.errorScreenContainer?.setSerialNumberAndAppVersionDetails(
                            serialNumber ?: "N/A",
                            appNameAndVersion,
                            manufacturer ?: "N/A",
                            model ?: "N/A"
                        )
                    }

                    /** Organisation and Trading */
                    val organisation: String? = if (bundle.containsKey(
                            "organisation"
                        )
                    ) bundle.getString("organisation") else ""
                    // As with organisation, a missing key gives an empty string, while a present
                    // key holding null gives N/A.
                    val trading: String? =
                        if (bundle.containsKey("trading")) bundle.getString("trading") else ""
                    binding?.let {
                        it.errorScreenContainer?.setMerchant(
                            trading ?: "N/A",
                            organisation ?: "N/A"
                        )
                    }

                    /** Firmware */
                    if (bundle.containsKey("firmware")) {
                        // Firmware follows the same split: an absent key clears the field to
                        // empty, and a present key holding null shows N/A.
                        binding?.errorScreenContainer?.setFirmware(
                            (bundle.getString("firmware")) ?: "N/A"
                        )
                    } else {
                        binding?.errorScreenContainer?.setFirmware("")
                    }
                }
            }
            // setData runs whenever the intent has any extras, even without the error key, so the
            // screen still gets its fixed texts and Close handler.
            setData()
        }

        // The log entry is written on every launch, including one with no extras, in which case
        // the logged description is null.
        val appInfo = App()
        appInfo.name = "peachPaySunmi - debug"
        appInfo.version = "EI-2.2.15"
        appInfo.osVersion = "Android: ${Build.VERSION.RELEASE}"

        LoggingUtils.insertNewEntry(
            this,
            appInfo,
            Level.FATAL,
            "App crashed event Handled",
            "Exception was: ${if (::appTransactionError.isInitialized) appTransactionError.transactionError?.errorDescription else null}"
        )
    }


    private fun setData() {
        binding?.errorScreenContainer?.setCloseButtonText("Close")
        binding?.errorScreenContainer?.setOnEventClickedListener { clickedEvent ->
            when (clickedEvent) {
                ErrorScreen.ClickEvent.Close -> {
                    // Close ends the whole process with status 0 rather than only finishing this
                    // activity.
                    exitProcess(0)
                }
                ErrorScreen.ClickEvent.Retry -> {}
                ErrorScreen.ClickEvent.OpenSettings -> {}
                ErrorScreen.ClickEvent.Continue -> {}
                ErrorScreen.ClickEvent.CancelTransaction -> {}
            }
        }
        binding?.errorScreenContainer?.setErrorCode("Error")
        binding?.errorScreenContainer?.setErrorMessage(Messages.CRASH_ERROR.description)
        // Retry is shown only when an error was parsed and its code equals CODE_RETRY. An unset
        // error hides it.
        binding?.errorScreenContainer?.setRetryButtonVisibility(::appTransactionError.isInitialized && appTransactionError.transactionError?.errorCode == ErrorCode.CODE_RETRY)
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // After the default back handling, the process is ended the same way as Close.
        exitProcess(0)
    }
}
