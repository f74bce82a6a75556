/*
 * Turns terminal SDK callbacks into updates of the shared AppDataConfig state, into screen
 * navigation, and into the result handed back to the calling POS app. Device, Bluetooth, merchant
 * and network callbacks mostly store values for observers. The session and connection callbacks
 * use isSessionBreak to detect an external terminal without an open session. In that case they
 * build a CODE_ERROR ResultObject and call sendIntentBackToPos. That method either opens the error
 * screen or calls successIntentBack, which delivers AppDataConfig.resultObject through the AIDL
 * callback or as an activity result and then finishes the activity, so resultObject must be set
 * before either is called.
 */
package com.callabex.paymentapp.callabexUtils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.callabex.common.model.BluetoothStates
import com.callabex.common.model.ConnectedTerminal
import com.callabex.common.model.ErrorCode
import com.callabex.common.model.TerminalStates
import com.callabex.common.utils.Logger
import com.callabex.common.utils.TerminalUtils
import com.callabex.commonuilib.helpers.GLConfig
import com.callabex.commonuilib.screens.settings.RootConfig
import com.callabex.paymentapp.AppTransactionError
import com.callabex.paymentapp.ErrorFrom
import com.callabex.paymentapp.R
import com.callabex.paymentapp.intent.errorCodeToIntentErrorCode
import com.callabex.paymentapp.ui.BaseActivity
import com.callabex.paymentapp.ui.IntentActivity
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ConnectedTerminalConfig
import com.callabex.paymentapp.utils.Navigator
import com.callabex.paymentapp.utils.NetworkUtils
import com.callabex.paymentapp.utils.isPaymentLinkEnable
import com.callabex.terminal_api.listener.TerminalListener
import com.callabex.terminalstate.model.BluetoothError
import com.callabex.terminalstate.model.CallabexBluetoothDevice
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.network.model.Location
import com.callabex.transactionstate.network.model.Merchant
import com.callabex.transactionstate.network.model.Network
import com.google.gson.Gson
import com.sysaza.intentApi.model.request.RequestType
import com.sysaza.intentApi.model.result.FinalResultStatus
import com.sysaza.intentApi.model.result.ResultObject
import com.sysaza.intentApi.parser.prepareIntentError

import java.util.ArrayList

import javax.inject.Inject

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Behaviour depends on the runtime type of the injected context. Several paths act only for
 * IntentActivity or BaseActivity, while launchBluetoothSettings, the map overload of
 * alertMerchantInformation and successIntentBack cast without checking and throw
 * ClassCastException for any other context.
 */
class IntentTerminalCallabexListener @Inject constructor(internal val context: Context) : TerminalListener {
    /**
     * Written by the callback in alertConnectedTerminalInfo and read by getNetworkInfo; it stays
     * empty until that callback has run at least once.
     */
    var signalStrength: String = ""

    override fun actionDeviceConnected(bluetoothDevice: CallabexBluetoothDevice?) {
        Logger.i("Intent actionDeviceConnected", bluetoothDevice?.deviceName.toString())
        AppDataConfig.connectedBluetoothDevice.value = bluetoothDevice
    }

    override fun actionTerminalStates(terminalStates: TerminalStates?) {}

    override fun lastConnectedDevices(bluetoothDevices: List<CallabexBluetoothDevice>?) {
        // no-ops
    }

    /**
     * Raises the refresh flag and clears both the last scanned device and the paired list, so
     * observers rebuild the terminal list from empty.
     */
    override fun actionRefreshTerminalList(){
        AppDataConfig.refreshTerminal.value = true
        AppDataConfig.scanDeviceFound.value = null
        AppDataConfig.pairedList.value = null
    }

    // True when an external (non-integrated) terminal has no open session
    fun isSessionBreak(): Boolean
    {
        // Example: an integrated terminal always gives false; an external terminal whose
        // isSessionOpened is still null gives null != true, which is true, so it counts as a
        // break.
        return !ConnectedTerminalConfig.isIntegratedTerminal() && AppDataConfig.isSessionOpened.value?.second != true
    }

    override fun actionSessionStatus(sessionStatus: Boolean, isBackFromConfig: Boolean) {
        // postValue applies on the main thread later, so the check is queued on the main thread
        // after it. The sessionStatus check is what limits the call to closed sessions.
        AppDataConfig.isSessionOpened.postValue(  Pair("session",sessionStatus))
        Handler(Looper.getMainLooper()).post {
            if(!sessionStatus && isSessionBreak())
            {
                sessionBreakAction()
            }
        }
    }

    /**
     * Checks isSessionBreak again, so a direct call while a session is open does nothing. It acts
     * only in the intent flow. With the default isFromErrorScreen of false, the CODE_ERROR result
     * routes to the error screen instead of being returned at once.
     */
    fun sessionBreakAction() {
        if (isSessionBreak()) {
            if (context is IntentActivity) {
                // The result echoes the action of the pending request. If no request is stored,
                // for example receiveObject is null, it reports SaleIntent.
                val receiveAction = AppDataConfig.receiveObject?.receiveAction ?: RequestType.SaleIntent
                AppDataConfig.resultObject = ResultObject(
                    receiveAction = receiveAction,
                    finalResultStatus = FinalResultStatus.CODE_ERROR,
                    intentError = prepareIntentError(
                        errorCodeToIntentErrorCode(ErrorCode.CODE_ERROR),
                        "You are not connected to any terminal"
                    )
                )
                sendIntentBackToPos()
            }
        }
    }

    override fun actionPairedDevices(pairedDevices: ArrayList<CallabexBluetoothDevice>) {
        AppDataConfig.pairedList.value = pairedDevices
        Logger.i("Intent actionPairedDevice", pairedDevices.toString())
    }

    override fun actionNewTerminalFound(bluetoothDevice: CallabexBluetoothDevice) {
        Logger.i("Intent actionNewTerminalFound", bluetoothDevice.toString())
        // Only the most recent scan hit is kept; each new one overwrites the previous value.
        AppDataConfig.scanDeviceFound.value = bluetoothDevice
    }

    override fun actionDevicePaired(bluetoothDevice: CallabexBluetoothDevice) {
        Logger.i("Intent actionDevicePaired", bluetoothDevice.toString())
    }

    override fun actionDeviceUnPaired(bluetoothDevice: CallabexBluetoothDevice) {
        Logger.i("Intent actionDeviceUnPaired", bluetoothDevice.toString())
    }

    override fun actionBluetoothStates(bluetoothStates: BluetoothStates?) {
        Logger.i("Intent actionBluetoothStates", bluetoothStates.toString())
        // Matches on the toString name. Any state other than these four leaves both flags
        // unchanged.
        if (bluetoothStates.toString() == "Connected") {
            AppDataConfig.isBlueToothConnected.value = true
        } else if (bluetoothStates.toString() == "Disconnected") {
            AppDataConfig.isBlueToothConnected.value = false
        } else {
            // Enabled and Disabled touch only the enabled flag, never the connected flag. A null
            // state prints as "null" and so falls through every branch.
            if (bluetoothStates.toString() == "Disabled") {
                AppDataConfig.isBlueToothEnabled.value = false
            } else if (bluetoothStates.toString() == "Enabled") {
                AppDataConfig.isBlueToothEnabled.value = true
            }
        }
    }

    override fun alertBluetoothErrorResult(bluetoothError: BluetoothError) {
        Logger.e("Intent actionBluetoothError", bluetoothError.toString())
        // Skips the error screen while the user is already on the connectivity screen. Otherwise
        // the error is serialized to JSON under the key the error fragment reads, tagged as a
        // terminal error.
        if (Navigator.currentDestinationId != R.id.connectivityFragment) {
            val errorBundle = Bundle().apply {
                putString(
                    "SEND_STRING_TO_ERRORFRAGMENT",
                    Gson().toJson(AppTransactionError(bluetoothError = bluetoothError).apply {
                        errorFrom = ErrorFrom.TERMINAL_ERROR
                    })
                )
            }
            Navigator.navigateToFragError(errorBundle)
        }
    }

    override fun alertConnectedTerminalInfo(connectedTerminal: ConnectedTerminal) {
        Logger.i("Intent actionConnectedTerminal", connectedTerminal.toString())
        GLConfig.uiCurrency = ConnectedTerminalConfig.currencySymbol
        // The strength arrives through a callback, so signalStrength holds the previous value
        // until that callback runs.
        NetworkUtils.getNetworkStrength(context) { strength ->
            signalStrength = strength
        }
    }

    override fun alertMerchantInformation(merchant: Merchant?) {
        // A null merchant resets all three fields to null rather than keeping the old values.
        AppDataConfig.merchantName = merchant?.name
        AppDataConfig.clientMerchantReferenceId = merchant?.clientMerchantReferenceId
        AppDataConfig.merchantId = merchant?.id
    }

    override fun alertTerminalInitializationComplete() {
        AppDataConfig.hasTerminalSuccessfullyInitialized = true
        // Marks initialization as done and drops any pending cold-start state in the same step.
        AppDataConfig.coldStartState = null
    }

    override fun getNetworkInfo(): Network {
        val network = Network()

        network.type = NetworkUtils.getNetworkType(context)
        // The name is set only inside the callback; if the callback runs after this method
        // returns, the returned Network may not carry it yet.
        NetworkUtils.getNetworkName(context) { networkName ->
            network.name = networkName
        }
        network.signalStrength = signalStrength

        val latency = AppDataConfig.currentNetworkLatency.value
        // Integer.MAX_VALUE is treated like null, leaving networkLatency unset. Example: a latency
        // of 120 becomes "120ms".
        if (latency != null && latency < Integer.MAX_VALUE) {
            network.networkLatency = "${latency}ms"
        }
        return network
    }

    override fun launchBluetoothSettings() {
        // Only external terminals are sent to Bluetooth settings; on an integrated terminal the
        // call does nothing.
        if (TerminalUtils.isIntegratedTerminal().not()) {
            (context as BaseActivity).launchBluetoothSettings(
                context,
                "Enable bluetooth",
                "Your bluetooth settings are disabled, press continue to go to settings and enable bluetooth"
            )
        }
    }

    override fun requiresCardRemoval(removed: Boolean) {
        if (context is IntentActivity) {
            // Posts the negation of the argument, so removed=true posts false. postValue allows
            // this to be called from a background thread.
            AppDataConfig.intentActivity((context))?.viewModel?.requiresCardRemoval?.postValue(removed.not())
        }
    }

    override fun sessionExpired(transactionError: TransactionError) {
        // Outside a BaseActivity the expired session is ignored here.
        if (context is BaseActivity) {
            (context).refreshSession(transactionError)
        }
    }

    override fun timeZoneError(transactionError: TransactionError): Boolean {
        // Returns true when the error screen was shown, which happens only if
        // terminalValidateDateTime is enabled; otherwise it returns false. The serialized error is
        // AppDataConfig.transactionErrorNonBlocking, and the bundle flags ask for a non-refund
        // screen with a settings button.
        return if (AppDataConfig.settingInfo?.general?.terminalValidateDateTime == true) {
            val errorBundle = Bundle().apply {
                putString(
                    "SEND_STRING_TO_ERRORFRAGMENT",
                    Gson().toJson(AppTransactionError(
                        transactionError = AppDataConfig.transactionErrorNonBlocking,
                        errorFrom = ErrorFrom.TRANSACTION_ERROR
                    ))
                )
                putBoolean("isRefund", false)
                putBoolean("shouldShowSettingButton", true)
            }
            Navigator.navigateToFragError(errorBundle)
            true
        } else {
            false
        }
    }

    override fun alertMerchantInformation(configMap: Map<String, Any>) {
        // Round-trips the untyped map through Gson JSON to convert it into a RootConfig, which is
        // stored globally before the tips flag and the payment-link sync read it.
        val root = Gson().fromJson(Gson().toJson(configMap), RootConfig::class.java).also {
            AppDataConfig.rootConfig = it
        }

        GlobalScope.launch {
            // Persists the tips flag, defaulting to false when safeFeatures or safeTips is
            // missing. On GlobalScope this is not tied to the activity lifecycle.
            AppDataConfig.mainActivity((context as BaseActivity))?.dataStorePref?.storeConfigTips(
                configValue = AppDataConfig.rootConfig?.safeFeatures?.safeTips ?: false
            )
        }

        setCredentialsFroPaymentLink(root)
    }

    override fun getUserLocation(): com.callabex.transactionstate.network.model.Location? {
        // Double.MIN_VALUE in both coordinates marks "no location". If only one coordinate holds
        // that marker, a Location is still returned.
        return if ((AppDataConfig.latitude == Double.MIN_VALUE) && (AppDataConfig.longitude == Double.MIN_VALUE)) {
            null
        } else {
            Location(AppDataConfig.latitude, AppDataConfig.longitude)
        }
    }

    override fun actionDeviceConnectionRequired() {
        // Acts only in the intent flow, after dismissing the loader. An external terminal without
        // a session gets the same CODE_ERROR result as sessionBreakAction; in every other case
        // nothing further happens.
        if (context is IntentActivity) {
            AppDataConfig.intentActivity((context))?.customLoaderDialog?.dismissDialog()
            if (ConnectedTerminalConfig.isIntegratedTerminal().not()) {
                if (isSessionBreak()) {
                    val receiveAction = AppDataConfig.receiveObject?.receiveAction ?: RequestType.SaleIntent
                    AppDataConfig.resultObject = ResultObject(
                        receiveAction = receiveAction,
                        finalResultStatus = FinalResultStatus.CODE_ERROR,
                        intentError = prepareIntentError(
                            errorCodeToIntentErrorCode(ErrorCode.CODE_ERROR),
                            "You are not connected to any terminal"
                        )
                    )
                    sendIntentBackToPos()
                } else if (Navigator.currentDestinationId?.equals(R.id.connectivityFragment) != true) {
                    // no op
                }
            }
        }
    }

    /**
     * Requires AppDataConfig.resultObject to be non-null, because the !! throws otherwise. A
     * CODE_ERROR result is delivered only when isFromErrorScreen is true and otherwise opens the
     * error screen. Any status other than CODE_ERROR or CODE_SUCCESS is dropped.
     */
    fun sendIntentBackToPos(isFromErrorScreen: Boolean = false) {
        Logger.d("INTENT", "resultObjectFromCallabexApp: ${AppDataConfig.resultObject}")
        AppDataConfig.resultObject!!.let { resultObject ->
            when (resultObject.finalResultStatus) {
                FinalResultStatus.CODE_ERROR -> {
                    // send failure result to pos
                    if (isFromErrorScreen) {
                        successIntentBack()
                    } else {
                        Navigator.navigateToFragError()
                    }
                }
                FinalResultStatus.CODE_SUCCESS -> {
                    // send success result to pos
                    successIntentBack()
                }
                else -> {}
            }
        }
    }

    /**
     * Used for error results as well as successes. It needs an IntentActivity context because of
     * the unchecked cast. Cold-start state and the pending request are cleared on the UI thread
     * before delivery.
     */
    fun successIntentBack() {
        AppDataConfig.intentActivity(context as IntentActivity)?.let { intentActivity ->
            intentActivity.customLoaderDialog?.dismissDialog()
            intentActivity.runOnUiThread {
                AppDataConfig.coldStartState = null
                AppDataConfig.receiveObject = null
                Logger.d("INTENT", "successIntentBack - isUsingAidl:${AppDataConfig.isUsingAidl} res: ${AppDataConfig.resultObject}")
                if (AppDataConfig.isUsingAidl) {
                    sendAppropriateResponseBackToPos()
                    // Reset after sending, so the next request takes the activity-result path
                    // unless AIDL use is flagged again.
                    AppDataConfig.isUsingAidl = false
                } else {
                    AppDataConfig.intentActivity(context as? IntentActivity)?.let {
                        val intent = Intent()
                        // The result is returned as JSON under "resulting_key" with RESULT_OK even
                        // when it reports an error. On this path resultObject is not cleared.
                        intent.putExtra(
                            "resulting_key",
                            Gson().toJson(AppDataConfig.resultObject)
                        )
                        it.setResult(Activity.RESULT_OK, intent)
                        Log.d("TAG", "finishAndRemoveTask")
                        it.finishAndRemoveTask()
                    }
                }
            }
        }
    }

    /**
     * Sends only when both the callback and receiveAction are present, calling the callback method
     * that matches the action. PrepareNextTransaction and Unknown count as sent without any
     * callback call. The activity is finished whether or not a response went out.
     */
    private fun sendAppropriateResponseBackToPos() {
        // send appropriate 'action' and 'result'
        var responseSent = false
        if (AppDataConfig.callabexIntentCallback != null && AppDataConfig.resultObject?.receiveAction != null) {
            val result = mutableMapOf(
                "resulting_key" to Gson().toJson(AppDataConfig.resultObject)
            )

            when (AppDataConfig.resultObject!!.receiveAction) {
                RequestType.SaleIntent -> {
                    AppDataConfig.callabexIntentCallback!!.alertSaleResponse(result)
                    responseSent = true
                }
                RequestType.RefundIntent -> {
                    AppDataConfig.callabexIntentCallback?.alertRefundResponse(result)
                    responseSent = true
                }
                RequestType.LastTransactionIntent -> {
                    AppDataConfig.callabexIntentCallback?.alertLastTransaction(result)
                    responseSent = true
                }
                RequestType.SearchTransaction -> {
                    AppDataConfig.callabexIntentCallback?.alertSearchTransactionResponse(result)
                    responseSent = true
                }
                RequestType.VoidIntent -> {
                    AppDataConfig.callabexIntentCallback?.alertVoidResponse(result)
                    responseSent = true
                }
                RequestType.SaleWithCashbackIntent -> {
                    AppDataConfig.callabexIntentCallback?.alertSaleWithCashbackResponse(result)
                    responseSent = true
                }
                RequestType.PrepareNextTransaction -> {
                    responseSent = true
                }
                RequestType.Unknown -> {
                    responseSent = true
                }
                else -> {}
            }
        }
        // Cleared whether or not a response was sent, so a new resultObject must be set before the
        // next sendIntentBackToPos call.
        AppDataConfig.resultObject = null

        if (responseSent) {
            Log.d("TAG", "sendAppropriateResponseBackToPos: sent response")
        } else {
            Log.w("TAG", "sendAppropriateResponseBackToPos: response not sent no callabexIntentCallback or unknown receiveAction")
        }
        if (context is IntentActivity) {
            Log.d("TAG", "finish")
            context.finish()
        }
    }

    private fun setCredentialsFroPaymentLink(configMap: RootConfig) {
        GlobalScope.launch {
            // The credential check is always launched. The four sync jobs start only when payment
            // links are enabled, and they run concurrently as children of the outer coroutine.
            launch { checkPaymentLinkCredentials(this@IntentTerminalCallabexListener) }

            if (isPaymentLinkEnable().not())
                return@launch

            launch { syncPaymentLinkRootConfig(configMap, this@IntentTerminalCallabexListener) }
            launch { syncPaymentLinkFeatures(configMap, this@IntentTerminalCallabexListener) }
            launch { syncPaymentLinkTips(configMap, this@IntentTerminalCallabexListener) }
            launch { syncPaymentLinkLimits(configMap, this@IntentTerminalCallabexListener) }
        }
    }
}
