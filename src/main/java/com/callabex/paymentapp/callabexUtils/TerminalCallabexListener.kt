/*
 * Receives callbacks from the terminal SDK and turns them into shared app state, dialogs and
 * navigation. Most callbacks write into AppDataConfig values or fields that screens observe. Error
 * callbacks serialize an AppTransactionError to JSON and pass a bundle to
 * Navigator.navigateToFragError. The injected context is cast to BaseActivity or BaseMainActivity
 * to reach dialogs, view models and the data store, so several callbacks act only for those
 * activities. Session state flows from actionSessionStatus through isSessionBreak to
 * sessionBreakAction, which raises the connection dialog, and alertConnectedTerminalInfo caches
 * the signal strength that getNetworkInfo later reads.
 */
package com.callabex.paymentapp.callabexUtils

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.callabex.common.model.BluetoothStates
import com.callabex.common.model.ConnectedTerminal
import com.callabex.common.model.TerminalStates
import com.callabex.common.utils.Logger
import com.callabex.common.utils.TerminalUtils
import com.callabex.commonuilib.helpers.GLConfig
import com.callabex.commonuilib.screens.settings.RootConfig
import com.callabex.paymentapp.AppTransactionError
import com.callabex.paymentapp.ErrorFrom
import com.callabex.paymentapp.R
import com.callabex.paymentapp.ui.BaseActivity
import com.callabex.paymentapp.ui.BaseMainActivity
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ConnectedTerminalConfig
import com.callabex.paymentapp.utils.Navigator
import com.callabex.paymentapp.utils.NetworkUtils
import com.callabex.paymentapp.utils.ensureHttps
import com.callabex.paymentapp.utils.isPaymentLinkEnable
import com.callabex.terminal_api.listener.TerminalListener
import com.callabex.terminalstate.model.BluetoothError
import com.callabex.terminalstate.model.CallabexBluetoothDevice
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.network.model.Location
import com.callabex.transactionstate.network.model.Merchant
import com.callabex.transactionstate.network.model.Network
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Implementation of the TerminalListener interface to handle terminal-related callbacks.
 */
class TerminalCallabexListener @Inject constructor(private val context: Context) : TerminalListener {


    /**
     * Cached signal strength text, filled by the callback in alertConnectedTerminalInfo and copied
     * into every Network built by getNetworkInfo; it stays empty until that callback has run.
     */
    var signalStrength = ""

    override fun actionTerminalStates(terminalStates: TerminalStates?) {

    }

    override fun actionDeviceConnected(bluetoothDevice: CallabexBluetoothDevice?) {
        Logger.i("actionDeviceConnected", bluetoothDevice?.deviceName.toString())
        // Publishes the device, which may be null, to the shared value that connection screens
        // observe.
        AppDataConfig.connectedBluetoothDevice.value = bluetoothDevice
    }

    override fun lastConnectedDevices(bluetoothDevices: List<CallabexBluetoothDevice>?) {

        // Only a null list clears the connected device; a non-null list, even an empty one, leaves
        // it unchanged.
        if (bluetoothDevices == null) {
            AppDataConfig.connectedBluetoothDevice.value = null
        }
    }

    override fun launchBluetoothSettings() {
        // The Bluetooth settings prompt is only offered when the terminal is not integrated.
        if (!TerminalUtils.isIntegratedTerminal())
            (context as BaseActivity).launchBluetoothSettings(context, "Enable bluetooth", "Your bluetooth settings are disabled, press continue to go to settings and enable bluetooth")
    }

    override fun requiresCardRemoval(removed: Boolean) {
        if (context is BaseMainActivity) {
            // The flag is inverted: removed=false posts true, meaning the card must still be
            // removed. postValue lets the SDK call this from any thread.
            context.viewModel.requiresCardRemoval.postValue(!removed)
        }
    }

    override fun sessionExpired(transactionError: TransactionError) {
        if (context is BaseMainActivity) {
            // The session is only refreshed when the context is a BaseMainActivity; otherwise the
            // expiry is dropped.
            context.refreshSession(transactionError)
        }
    }

    /**
     * Builds the bundle the error fragment reads: the JSON-serialized error under
     * SEND_STRING_TO_ERRORFRAGMENT, not marked as a refund, with the settings button shown. It
     * always returns true after navigating.
     */
    override fun timeZoneError(transactionError: TransactionError): Boolean {
        val bundle = Bundle().apply {
            putString(
                "SEND_STRING_TO_ERRORFRAGMENT",
                Gson().toJson(
                    AppTransactionError(
                        transactionError = transactionError,
                        errorFrom = ErrorFrom.TRANSACTION_ERROR
                    )
                )
            )
            putBoolean("isRefund", false)
            putBoolean("shouldShowSettingButton", true)
        }
        Navigator.navigateToFragError(bundle)
        return true
    }

    override fun alertMerchantInformation(configMap: Map<String, Any>) {
        val gson = Gson()
        // Round-trips the untyped map through JSON so Gson can map it onto RootConfig; Gson
        // ignores keys that match no RootConfig field.
        val jsonString = Gson().toJson(configMap)
        val rootConfig = gson.fromJson(
            jsonString,
            RootConfig::class.java
        )
        AppDataConfig.rootConfig = rootConfig
        // Stores the tips flag in a background coroutine; a missing safeTips counts as false.
        GlobalScope.launch {
            AppDataConfig.mainActivity(context as BaseMainActivity)?.dataStorePref?.storeConfigTips(AppDataConfig.rootConfig?.safeFeatures?.safeTips == true)
        }
        GlobalScope.launch {
            // Uses a safe cast, so a context that is not a BaseActivity skips storing retail mode.
            AppDataConfig.mainActivity(context as? BaseActivity)?.dataStorePref?.storeRetailMode(
                rootConfig.safeFeatures.safeIntegratedMode
            )
        }
        // implementation from that for paymentLink sdk
        setCredentialsFroPaymentLink(rootConfig)

    }

    override fun actionRefreshTerminalList() {
        // Signals a refresh and clears the earlier scan and paired results, so the list is rebuilt
        // from new callbacks.
        AppDataConfig.refreshTerminal.value = true
        AppDataConfig.scanDeviceFound.value = null
        AppDataConfig.pairedList.value = null
    }


    /**
     * Integrated terminals never report a break. Example: Pair("session", false) gives true, while
     * Pair("session", true), a null value or a non-Pair value gives false.
     */
    fun isSessionBreak(): Boolean {
        // A break means the session is reported closed while a session name is present
        return if (ConnectedTerminalConfig.isIntegratedTerminal()) false else {
            (AppDataConfig.isSessionOpened.value as? Pair<String, Boolean>)?.second != true && (AppDataConfig.isSessionOpened.value as? Pair<String, Boolean>)?.first.isNullOrEmpty().not()
        }
    }

    override fun actionSessionStatus(sessionStatus: Boolean, isBackFromConfig: Boolean) {
        // Posts to the main thread, so the state write and any dialog happen there even when the
        // SDK calls from another thread. The pair's name is always "session", so a break depends
        // only on sessionStatus being false.
        Handler(Looper.getMainLooper()).post {
            AppDataConfig.isSessionOpened.value = Pair("session", sessionStatus)
            if (isSessionBreak()) {
                sessionBreakAction()
            }
        }
    }


    /**
     * Shows the dialog only outside the connectivity, activation, error and welcome screens. It
     * re-checks isSessionBreak, so direct callers get the same guard as actionSessionStatus.
     */
    fun sessionBreakAction() {
        if (Navigator.currentDestinationId != R.id.bluetoothConnectivityFragment && Navigator.currentDestinationId != R.id.connectivityFragment && Navigator.currentDestinationId != R.id.activateFragment && Navigator.currentDestinationId != R.id.errorFragment && Navigator.currentDestinationId != R.id.welcomeFragment && isSessionBreak()) {
            if (context is BaseMainActivity && !ConnectedTerminalConfig.isIntegratedTerminal()) {
                // No dialog is shown once the activity has started being destroyed.
                if (context.hasOnDestroyBeenCalled)
                    return
                context.btConnectionAskingDialog(
                    context,
                    "Connection required",
                    "You are not connected to any terminal , press continue to establish connection"
                )

            }
        }
    }

    /**
     * A null text shows the loader without a message; any other value shows it with that text.
     * Both branches pass false.
     */
    private fun showDialogWithText(dialogText: String? = null) {
        if (dialogText == null) AppDataConfig.mainActivity(context as BaseMainActivity)
            ?.let { it.customLoaderDialog?.showDialog(false) }
        else AppDataConfig.mainActivity(context as BaseMainActivity)
            ?.let { it.customLoaderDialog?.showDialog(dialogText, false) }
    }


    override fun actionPairedDevices(pairedDevices: ArrayList<CallabexBluetoothDevice>) {
        // Replaces the whole paired list with the new one.
        AppDataConfig.pairedList.value = pairedDevices
        Logger.i("actionPairedDevice", pairedDevices.toString())
    }

    override fun actionNewTerminalFound(bluetoothDevice: CallabexBluetoothDevice) {
        Logger.i("actionNewTerminalFound", bluetoothDevice.toString())
        AppDataConfig.scanDeviceFound.value = bluetoothDevice
    }

    override fun actionDevicePaired(bluetoothDevice: CallabexBluetoothDevice) {
        Logger.i("actionDevicePaired", bluetoothDevice.toString())
    }

    override fun actionDeviceUnPaired(bluetoothDevice: CallabexBluetoothDevice) {
        Logger.i("actionDeviceUnPaired", bluetoothDevice.toString())
    }

    override fun actionBluetoothStates(bluetoothStates: BluetoothStates?) {
        Logger.i("actionBluetoothStates", bluetoothStates.toString())
        // Matches on the text form of the state, so any other state is ignored.
        when (bluetoothStates.toString()) {
            "Connected" -> AppDataConfig.isBlueToothConnected.value =
                true

            "Disconnected" -> AppDataConfig.isBlueToothConnected.value = false

            "Disabled" -> AppDataConfig.isBlueToothEnabled.value =
                false

            "Enabled" -> AppDataConfig.isBlueToothEnabled.value = true
        }
    }

    override fun alertBluetoothErrorResult(bluetoothError: BluetoothError) {
        Logger.i("actionBluetoothError", bluetoothError.toString())
        // Nothing happens while a connectivity screen is shown; from any other destination the app
        // navigates to the error fragment with the error tagged TERMINAL_ERROR.
        if (Navigator.currentDestinationId != R.id.connectivityFragment && Navigator.currentDestinationId != R.id.bluetoothConnectivityFragment) {
            val bundle = Bundle().apply {
                putString(
                    "SEND_STRING_TO_ERRORFRAGMENT",
                    Gson().toJson(
                        AppTransactionError(
                            bluetoothError = bluetoothError
                        ).apply { errorFrom = ErrorFrom.TERMINAL_ERROR }
                    )
                )
            }
            Navigator.navigateToFragError(bundle)
        }
    }

    override fun alertConnectedTerminalInfo(connectedTerminal: ConnectedTerminal) {
        Logger.i("actionConnectedTerminal", connectedTerminal.toString())
        // Copies the connected terminal's currency symbol into the UI config.
        GLConfig.uiCurrency = ConnectedTerminalConfig.currencySymbol
        // Signal strength comes back through a callback, so getNetworkInfo only sees a new value
        // after that callback has run.
        NetworkUtils.getNetworkStrength(context) { signalStrength = it }
    }

    override fun alertMerchantInformation(merchant: Merchant?) {
        AppDataConfig.merchantName = merchant?.name
        AppDataConfig.clientMerchantReferenceId = merchant?.clientMerchantReferenceId
        Log.d("merchantUrl", merchant?.websiteUrl.toString())
        // The raw URL is logged above, and the value passed through ensureHttps is what gets
        // stored.
        AppDataConfig.merchantUrl = ensureHttps(merchant?.websiteUrl)
        AppDataConfig.merchantId = merchant?.id
    }

    override fun alertTerminalInitializationComplete() {
        // This is the only place the flag is set, and nothing in this class resets it.
        AppDataConfig.hasTerminalSuccessfullyInitialized = true
    }

    override fun getNetworkInfo(): Network {
        return Network().apply {
            type = NetworkUtils.getNetworkType(context)
            // name is assigned inside the callback, so it is only present if the callback runs
            // before this method returns.
            NetworkUtils.getNetworkName(context) { name = it }
            signalStrength = this@TerminalCallabexListener.signalStrength
            AppDataConfig.currentNetworkLatency.value.let {
                // Latency is only reported when it is known and below Int.MAX_VALUE; for example,
                // 42 becomes "42ms".
                if (it != null && it < Int.MAX_VALUE && it != Long.MAX_VALUE)
                    networkLatency = "${it}ms"
            }
        }
    }

    override fun getUserLocation(): Location? {
        // Double.MIN_VALUE in both coordinates marks an unknown location and yields null; one set
        // coordinate is enough to return a Location.
        return if (AppDataConfig.latitude == Double.MIN_VALUE && AppDataConfig.longitude == Double.MIN_VALUE) {
            null
        } else
            Location(
                AppDataConfig.latitude,
                AppDataConfig.longitude
            )
    }

    override fun actionDeviceConnectionRequired() {
        Logger.i("Callabex", "actionDeviceConnectionRequired: ")
        // Order of steps: dismiss the loader, stop for integrated terminals, then either prompt
        // for a connection or, on the Bluetooth screen, ask the api to reload terminals.
        if (context !is BaseMainActivity) return
        AppDataConfig.mainActivity(context)?.customLoaderDialog?.dismissDialog()
        if (ConnectedTerminalConfig.isIntegratedTerminal()) return
        if (Navigator.currentDestinationId != R.id.bluetoothConnectivityFragment) {
            context.let {
                Logger.d(
                    "TerminalListener",
                    "second place: getting called from here while ${context.hasOnDestroyBeenCalled}"
                )
                if (context.hasOnDestroyBeenCalled.not()) {
                    context.btConnectionAskingDialog(
                        context,
                        "Connection required",
                        "You are not connected to any terminal , press continue to establish connection"
                    )

                }
            }
        } else {
            // Already on the Bluetooth connectivity screen, so the terminal list is requested
            // instead of showing the dialog.
            AppDataConfig.mainActivity(context)?.api?.getTerminals()
        }
    }


    /**
     * Always runs loadPaymentLinkSettings in a child coroutine. When payment links are enabled it
     * then starts the four stores as parallel child coroutines, whose completion order is not
     * fixed.
     */
    private fun setCredentialsFroPaymentLink(rootConfig: RootConfig) {
        GlobalScope.launch {
            launch {
                loadPaymentLinkSettings(context = context)
            }
            // The remaining payment link setup only runs when the feature is enabled
            if (!isPaymentLinkEnable()) return@launch
            launch { storeSafeTipsMode(rootConfig, context) }
            launch { storePaymentLinkMerchant(rootConfig, context) }
            launch { storePaymentLinkCredentials(rootConfig, context) }
            launch { storePaymentLinkRefresh(rootConfig, context) }

        }
    }
}
