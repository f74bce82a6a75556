/*
 * Connects the host app's Api calls to the payment terminal layer and sends terminal, Bluetooth
 * and network events back to the app's TerminalListener and TransactionListener. Three anonymous
 * callbacks do the routing: transactionCallback is registered with baseHandler, terminalCallback
 * with the BluetoothHandler made in initBleHandler, and networkActions with each NetworkManager
 * made in initNetworkManager; the other two often hand work on to transactionCallback. Transaction
 * details and the current state live in the shared Transaction object, and most listener calls are
 * posted to the main thread after that state is written. Events that arrive before a listener is
 * set are dropped, initNetworkManager must run before any network method, and the start, print and
 * cancel entry points throw until baseHandler has been initialised.
 */
package com.callabex.terminal_api.implementation

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.callabex.common.CommonConst
import com.callabex.common.enums.CardPresentation
import com.callabex.common.enums.Messages
import com.callabex.common.enums.RestartActions
import com.callabex.common.enums.ReversalReasons
import com.callabex.common.model.BluetoothStates
import com.callabex.common.model.ConnectedTerminal
import com.callabex.common.model.CurrencyCode
import com.callabex.common.model.ErrorCode
import com.callabex.common.model.Global
import com.callabex.common.utils.AppExecutors
import com.callabex.common.utils.CardPresentationUtils
import com.callabex.common.utils.Logger
import com.callabex.common.utils.SharedPreferencesUtils
import com.callabex.common.utils.TerminalUtils
import com.callabex.logging.Level
import com.callabex.logging.LoggingUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import com.callabex.terminal_api.Api
import com.callabex.terminal_api.listener.TerminalListener
import com.callabex.terminal_api.listener.TransactionListener
import com.callabex.terminal_comms.NetworkActions
import com.callabex.terminal_comms.NetworkManager
import com.callabex.terminal_comms.RestClient
import com.callabex.terminalstate.TerminalCallback
import com.callabex.terminalstate.enums.BluetoothBondState
import com.callabex.terminalstate.handler.BaseHandler
import com.callabex.terminalstate.handler.BluetoothHandler
import com.callabex.terminalstate.model.BluetoothDeviceType
import com.callabex.terminalstate.model.BluetoothError
import com.callabex.terminalstate.model.CallabexBluetoothDevice
import com.callabex.terminalstate.model.convertCallabexDevice
import com.callabex.transactionstate.TransactionCallback
import com.callabex.transactionstate.enums.CardIssuer
import com.callabex.transactionstate.enums.PaymentMethod
import com.callabex.transactionstate.enums.TransactionState
import com.callabex.transactionstate.enums.TransactionType
import com.callabex.transactionstate.models.EmvApplication
import com.callabex.transactionstate.models.EodReceipt
import com.callabex.transactionstate.models.PayJustNowReceipt
import com.callabex.transactionstate.models.PaymentLinkReceipt
import com.callabex.transactionstate.models.PrintError
import com.callabex.transactionstate.models.ReceiptData
import com.callabex.transactionstate.models.Transaction
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.models.TransactionSummary
import com.callabex.transactionstate.network.model.App
import com.callabex.transactionstate.network.model.Location
import com.callabex.transactionstate.network.model.Merchant
import com.callabex.transactionstate.network.model.Network
import com.callabex.transactionstate.network.model.config.EmvConfig
import com.callabex.transactionstate.network.model.config.Firmware
import com.callabex.transactionstate.network.model.emv_util.EmvConfigUtil
import com.callabex.transactionstate.network.model.callabex_session.Session
import com.callabex.transactionstate.network.model.firmware.FirmwareGlobal
import com.callabex.transactionstate.network.model.rki.v2.ConfirmRKIRequest
import com.callabex.transactionstate.network.model.rki.v2.RKIResponse
import com.callabex.transactionstate.network.model.transaction.response.VoidResponse
import com.callabex.transactionstate.utils.CurrencyUtils

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

/**
 * Built by dependency injection with the application context. The Bluetooth handler and the
 * network manager are created later by initBleHandler and initNetworkManager, so any method here
 * that reads them without an isInitialized or require check fails with
 * UninitializedPropertyAccessException if it is called before that setup.
 */
@Suppress("TooManyFunctions", "LargeClass", "NestedBlockDepth")

@SuppressLint("MissingPermission", "MultipleChoiceStateLoop")
class ApiHandler @Inject constructor(
    @ApplicationContext private var context: Context,
    private var baseHandler: BaseHandler,
    private val appInfo: App,
) : Api {

    /**
     * Messages for the guard checks: the base-handler text goes into the IllegalAccessError thrown
     * by the transaction, selection, signature and print entry points, and the Bluetooth text into
     * the IllegalArgumentException that require throws in the Bluetooth entry points.
     */
    companion object {
        private const val TAG = "ApiHandler"
        private const val BASE_HANDLER_NOT_INITIALIZED_ERROR = "Base handler is not initialized"
        private const val BLE_NOT_INITIALIZED_ERROR = "Bluetooth handler is not initialized"
    }

    /**
     * Both listeners are optional and are reached only through safe calls, so an event that
     * arrives before setTransactionListener or setTerminalListener has run is dropped rather than
     * queued.
     */
    private var transactionListener: TransactionListener? = null
    private var terminalListener: TerminalListener? = null
    /**
     * Created only in initBleHandler, on the non-integrated path. Most Bluetooth entry points
     * check isBluetoothHandlerInitialized first, but connect and the terminalCallback methods
     * assume it already exists.
     */
    lateinit var bluetoothHandler: BluetoothHandler
    /**
     * Replaced on every initNetworkManager call by a new NetworkManager built with the current
     * token. startSession, loadEMVConfig, loadFirmware, retryTransaction, performVoid and several
     * callbacks use it without checking, so initNetworkManager must run before them.
     */
    lateinit var networkManager: NetworkManager
    /**
     * Set to true only after baseHandler has its callback and has been initialised. It guards the
     * transaction and print entry points and makes a second init call re-announce the terminal
     * instead of initialising again.
     */
    private var isBaseHandlerInitialized = false
    /**
     * Set by updateActivityContext. onPresentCard delivers its prompt through this activity's
     * runOnUiThread, so while it is null the present-card call never reaches the listener.
     */
    private var activityContext: Activity? = null
    /**
     * Stored by init and used by isIntentIntegration as the answer when no transaction listener is
     * set.
     */
    var isIntent = false

    /**
     * Inside the object expressions below, this refers to the anonymous callback, so listeners
     * that need the Api instance receive self instead.
     */
    private val self = this

    /**
     * Receives events from baseHandler once init has registered it, and is also called directly by
     * terminalCallback, networkActions and several Api methods. It keeps
     * Transaction.transactionState current and re-posts each listener call to the main thread.
     */
    private val transactionCallback = object : TransactionCallback {

        override fun onDeviceStatusChanged(deviceStatusChange: String) {
        }

        // The isBackFromCONFIG value is read inside the posted task, so it reflects FirmwareGlobal
        // at the moment the main thread runs the call, not when the status arrived.
        override fun sessionStatus(sessionStatus: Boolean) {
            terminalListener?.let { listener ->
                AppExecutors.instance.mainThread().execute {
                    listener.actionSessionStatus(
                        sessionStatus,
                        isBackFromConfig = FirmwareGlobal.isBackFromCONFIG
                    )
                }
            }
        }

        // The fallback presentation goes straight back to
        // baseHandler.startTransactionWithFallback; no listener is told about the fallback here.
        override fun onCardFallback(cardPresentation: CardPresentation) {
            Logger.e(TAG, "onCardFallback: $cardPresentation")
            baseHandler.startTransactionWithFallback(cardPresentation)
        }

        override fun onCardPresented(cardPresentation: CardPresentation) {
            Logger.e(TAG, "onCardPresented: ${cardPresentation.name}")
            // Each presentation is written to the log store with the name of the interface that
            // was used, before any state change.
            LoggingUtils.insertNewEntry(
                context = context,
                app = appInfo,
                level = Level.INFO,
                message = "Card Presented",
                stackTrace = "${cardPresentation.name} interface was used",
            )
            // An UNKNOWN read asks the user to retry with BAD_TAP, and the state still moves to
            // CARD_PRESENTED afterwards because that step sits outside the if.
            if (cardPresentation == CardPresentation.UNKNOWN) {
                alertUserToRestartTransaction(
                    RestartActions.BAD_TAP,
                    "Failed to read card, Please retry!"
                )
            }
            setCurrentTransactionState(TransactionState.CARD_PRESENTED)
        }

        override fun onCardIssuerName(cardIssuer: CardIssuer) {
            Logger.d(TAG, "onCardIssuerName: ${cardIssuer.name}")
        }

        // The refund flag is computed inside the posted task, so it reflects
        // Transaction.transactionType when the main thread runs it; the listener answers through
        // submitEmvAppSelection.
        override fun onApplicationSelection(candidateList: List<EmvApplication>) {
            transactionListener?.let { listener ->
                AppExecutors.instance.mainThread().execute {
                    listener.actionEmvAppSelectionRequired(
                        candidateList,
                        Transaction.transactionType == TransactionType.REFUND
                    )
                }
            }
        }

        override fun onEnterPin() {
            Logger.e(TAG, "onEnterPin...")
        }

        // Card number confirmation is answered by handing the bundle straight back to baseHandler
        // without involving any listener.
        override fun onConfirmCardNo(outBundle: Bundle) {
            baseHandler.submitCardNoConfirmationBundle(
                outBundle
            )
        }

        // Passes the terminal details to the terminal listener on the main thread; nothing is
        // stored in this class.
        override fun connectedTerminalInfo(connectedTerminal: ConnectedTerminal) {
            terminalListener?.let { listener ->
                AppExecutors.instance.mainThread().execute {
                    listener.alertConnectedTerminalInfo(connectedTerminal)
                }
            }
        }

        // The shared state is written at once on the caller's thread, while the listener call is
        // queued on the main thread. Calls made back to back, such as VALIDATING then PROCESSING,
        // are queued in that order, and Transaction.transactionState already holds the last one.
        override fun setCurrentTransactionState(transactionState: TransactionState) {
            Transaction.transactionState = transactionState
            AppExecutors.instance.mainThread().execute {
                transactionListener?.alertTransactionState(
                    transactionState, Transaction.transactionType == TransactionType.REFUND
                )

                // Only Bluetooth terminals turn SESSION_CLOSED into a false session status for the
                // terminal listener; integrated terminals report the state alone.
                if (!TerminalUtils.isIntegratedTerminal() && transactionState == TransactionState.SESSION_CLOSED) {
                    terminalListener?.actionSessionStatus(
                        sessionStatus = false,
                        FirmwareGlobal.isBackFromCONFIG
                    )
                }
            }
        }

        override fun onTransactionError(transactionError: TransactionError) {
            // Errors that arrive while a reversal is being sent, or once the state is already
            // ERROR, are not reported again, so one failure yields one status confirmation and one
            // error alert.
            if (Transaction.transactionState != TransactionState.SENDING_REVERSAL && Transaction.transactionState != TransactionState.ERROR) {
                setCurrentTransactionState(TransactionState.ERROR)
                transactionListener?.let { listener ->
                    AppExecutors.instance.mainThread().execute {
                        // Only CODE_CANCELLED is confirmed as CANCELLED; every other error code,
                        // for example an unauthorized one, is confirmed as FAILED.
                        listener.actionConfirmTransactionStatus(
                            if (transactionError.errorCode == ErrorCode.CODE_CANCELLED) "CANCELLED"
                            else "FAILED"
                        )
                        listener.alertTransactionError(
                            transactionError, Transaction.transactionType == TransactionType.REFUND
                        )
                    }
                }
            }
            // This step runs even for errors suppressed above. Transaction data is cleared at once
            // when the error says no smart card is in the slot or baseHandler reports that no card
            // removal is required; otherwise it is left in place here.
            if (transactionError.messages == Messages.NO_SMART_CARD_IN_SLOT || !baseHandler.requiredCardRemoval()) {
                baseHandler.clearTransaction()
            }
        }

        // The outcome is posted to the transaction listener with the refund flag, then the same
        // card-removal rule as for errors decides whether the transaction is cleared now.
        override fun alertTransactionOutcome(transactionSummary: TransactionSummary) {
            transactionListener?.let { listener ->
                AppExecutors.instance.mainThread().execute {
                    listener.alertTransactionOutcome(
                        transactionSummary, Transaction.transactionType == TransactionType.REFUND
                    )
                }
            }
            if (!baseHandler.requiredCardRemoval()) {
                baseHandler.clearTransaction()
            }

        }

        // Forwards the restart request and its summary to the transaction listener on the main
        // thread without changing the transaction state.
        override fun alertTransactionRestart(
            restartActions: RestartActions, transactionSummary: TransactionSummary
        ) {
            transactionListener?.let { listener ->
                AppExecutors.instance.mainThread().execute {
                    listener.alertTransactionRestart(
                        restartActions, transactionSummary
                    )
                }
            }
        }

        // Logs the reason together with the message attached to restartActions, then asks the
        // listener to restart, passing self so the listener can call restartTransaction on this
        // Api.
        override fun alertUserToRestartTransaction(
            restartActions: RestartActions, reason: String
        ) {
            Logger.e(TAG, "restartTransaction: $reason")
            LoggingUtils.insertNewEntry(
                context = context,
                app = appInfo,
                level = Level.INFO,
                message = "Restarting transaction",
                stackTrace = "restarting transaction with \"${restartActions.messages.description}\" message due to \"$reason\"",
            )
            transactionListener?.let { listener ->
                AppExecutors.instance.mainThread().execute {
                    listener.actionRestartTransaction(
                        self, restartActions
                    )
                }
            }
        }

        override fun onPresentCard(presentCardText: Messages, isRestarting: Boolean) {
            LoggingUtils.insertNewEntry(
                context = context,
                app = appInfo,
                level = Level.INFO,
                message = "Present card",
            )
            // Unlike the other callbacks this uses the activity's UI thread rather than the
            // main-thread executor; the prompt text may be reformatted by CardPresentationUtils
            // depending on isRestarting.
            transactionListener?.let { listener ->
                activityContext?.runOnUiThread {
                    listener.actionPresentCard(
                        presentCardText = CardPresentationUtils.formatCardPresentationTextIfNeeded(
                            context,
                            presentCardText.description,
                            isRestarting
                        ),
                        isRefundTransaction = Transaction.transactionType == TransactionType.REFUND,
                        isRestarting,
                    )
                }
            }
        }

        override fun onCancelTransaction(isSilent: Boolean) {
            LoggingUtils.insertNewEntry(
                context = context,
                app = appInfo,
                level = Level.INFO,
                message = "User Cancelled Transaction",
                stackTrace = "Transaction State = ${Transaction.transactionState?.name}",
            )
            // While a signature is requested, cancelling moves the state to PROCESSING and sends a
            // CUSTOMER_CANCEL reversal for Transaction.transactionId. In every other state the
            // terminal cancels the transaction and any running network call is dropped, if a
            // network manager exists.
            if (Transaction.transactionState == TransactionState.SIGNATURE_REQUESTED) {
                setCurrentTransactionState(TransactionState.PROCESSING)
                sendReversalRequest(Transaction.transactionId, ReversalReasons.CUSTOMER_CANCEL)
            } else {
                baseHandler.cancelTransaction(isSilent)
                if (::networkManager.isInitialized) {
                    networkManager.cancelRetrofitCall()
                }
            }
        }

        // The merchant copy passes self along with the receipt, while the customer copy below
        // passes only the receipt.
        override fun onMerchantPrintSuccess(receiptData: ReceiptData) {
            transactionListener?.let { listener ->
                AppExecutors.instance.mainThread().execute {
                    listener.alertMerchantPrintSuccess(
                        self, receiptData
                    )
                }
            }
        }

        override fun onCustomerPrintSuccess(receiptData: ReceiptData) {
            transactionListener?.let { listener ->
                AppExecutors.instance.mainThread().execute {
                    listener.alertCustomerPrintSuccess(receiptData)
                }
            }
        }

        override fun onMerchantPaymentLinkPrintSuccess(paymentLinkReceipt: PaymentLinkReceipt) {
            transactionListener?.let { listener ->
                AppExecutors.instance.mainThread().execute {
                    listener.alertMerchantPaymentLinkPrintSuccess(
                        self, paymentLinkReceipt
                    )
                }
            }
        }

        override fun onCustomerPaymentLinkPrintSuccess(paymentLinkReceipt: PaymentLinkReceipt) {
            transactionListener?.let { listener ->
                AppExecutors.instance.mainThread().execute {
                    listener.alertCustomerPaymentLinkPrintSuccess(
                        paymentLinkReceipt
                    )
                }
            }
        }

        // Progress text is passed through unchanged to the transaction listener on the main
        // thread.
        override fun setCurrentProgress(currentProgress: String) {
            transactionListener?.let { listener ->
                AppExecutors.instance.mainThread().execute {
                    listener.actionCurrentProgress(currentProgress)
                }
            }
        }

        // Declines by submitting a fixed response code with empty issuer data through
        // baseHandler.submitFailureResponse, the same call networkActions uses for server
        // failures.
        override fun performOfflineDecline() {
            baseHandler.submitFailureResponse("2", "")
        }

        // Answers synchronously and defaults to false when no transaction listener is set.
        override fun isLoaderShowing(): Boolean {
            return transactionListener?.isLoaderShowing() ?: false
        }

        override fun requestSignature() {
            transactionListener?.let { listener ->
                AppExecutors.instance.mainThread().execute {
                    listener.actionSignatureRequired(
                        Transaction.transactionType == TransactionType.REFUND
                    )
                }
            }
        }

        override fun sendTerminalDataOnline(requestMap: HashMap<String, String>) {
            // Routes the terminal's online data by Transaction.transactionType: SALE and
            // SALE_WITH_CASHBACK send an auth request, REFUND sends a refund request, and any
            // other type sends nothing.
            when (Transaction.transactionType) {
                TransactionType.SALE_WITH_CASHBACK, TransactionType.SALE -> {
                    networkManager.sendAuthRequest(requestMap)
                }

                TransactionType.REFUND -> {
                    networkManager.sendRefundRequest(requestMap)
                }

                else -> {
                }
            }
        }

        override fun submitPinForAPreviousTransaction(requestMap: HashMap<String, String>) {
            networkManager.submitPinForAPreviousContactlessTransaction(requestMap)
        }

        override fun sendConfirmationRequest(transactionId: String) {
            networkManager.sendConfirmationRequest(transactionId)
        }

        // These network calls go straight to networkManager on the caller's thread, so they need
        // initNetworkManager to have run.
        override fun sendReversalRequest(transactionId: String, reversalReasons: ReversalReasons) {
            networkManager.sendReversalRequest(transactionId, reversalReasons)
        }

        override fun sendReversalRequestWithReferenceId(
            referenceId: String,
            shouldDisplayOutcome: Boolean,
            reversalReasons: ReversalReasons,
        ) {
            networkManager.sendReversalRequestWithReferenceId(referenceId, shouldDisplayOutcome, reversalReasons)
        }

        // The signature is sent with the current Transaction.transactionId, so it belongs to
        // whichever transaction is active at that moment.
        override fun sendSignatureSubmitRequest(base64Signature: String) {
            networkManager.sendSignatureRequest(base64Signature, Transaction.transactionId)
        }

        // Runs the network manager's required checks on the main thread once the device reports a
        // reset after loading config.
        override fun onDeviceResetAfterConfig() {
            AppExecutors.instance.mainThread().execute {
                networkManager.performRequiredChecks()
            }
        }

        override fun requestRKI() {
            // Without a connected terminal in Global the user sees a short toast and no RKI
            // information is requested from baseHandler.
            if (!Global.hasConnectedTerminal()) {
                Toast.makeText(context, "No connection established with terminal", Toast.LENGTH_SHORT)
                    .show()
                return
            }
            baseHandler.getRkiInformation(requestRkiCallBack)
        }

        // The confirmation is sent from the main thread, like the post-config checks above.
        override fun confirmRki(confirmRKIRequest: ConfirmRKIRequest) {
            AppExecutors.instance.mainThread().execute {
                networkManager.confirmRkiDataToServer(confirmRKIRequest)
            }
        }

        override fun onFirmwareConfirmation(firmwareConfirmationList: MutableList<Firmware>) {
            networkManager.confirmFirmwareToServer(firmwareConfirmationList)
        }

        // Refreshes the terminal list before announcing the device. A null device is announced as
        // null, which is how resetDevice reports that the saved terminal was dropped.
        override fun onBluetoothDeviceConnected(bluetoothDevice: BluetoothDevice?) {
            terminalListener?.let { listener ->
                AppExecutors.instance.mainThread().execute {
                    listener.actionRefreshTerminalList()
                    listener.actionDeviceConnected(
                        bluetoothDevice?.let {
                            CallabexBluetoothDevice(
                                it.address, it.name, BluetoothBondState.LastConnected
                            )
                        }
                    )
                }
            }
        }

        // Called directly on the caller's thread, not posted to the main thread like most listener
        // calls here.
        override fun confirmTransactionStatus(status: String) {
            transactionListener?.actionConfirmTransactionStatus(status)
        }

        // Does nothing when initNetworkManager has never run.
        override fun cancelRetrofitCall() {
            if (::networkManager.isInitialized) {
                networkManager.cancelRetrofitCall()
            }
        }

        override fun onPrintEodSuccess(eodReceipt: EodReceipt) {
            transactionListener?.let { listener ->
                AppExecutors.instance.mainThread().execute {
                    listener.alertPrintEodSuccess(eodReceipt)
                }
            }
        }

        override fun onMerchantPjnPrintSuccess(payJustNowReceipt: PayJustNowReceipt) {
            transactionListener?.let { listener ->
                AppExecutors.instance.mainThread().execute {
                    listener.alertMerchantPayJustNowSuccess(
                        self, payJustNowReceipt
                    )
                }
            }
        }

        override fun onCustomerPjnPrintSuccess(payJustNowReceipt: PayJustNowReceipt) {
            transactionListener?.let { listener ->
                AppExecutors.instance.mainThread().execute {
                    listener.alertCustomerPayJustNowPrintSuccess(
                        payJustNowReceipt
                    )
                }
            }
        }

        // Print failures are posted to the transaction listener and do not change the transaction
        // state.
        override fun onPrintError(printError: PrintError) {
            transactionListener?.let { listener ->
                AppExecutors.instance.mainThread().execute {
                    listener.alertPrintError(printError)
                }
            }
        }

        override fun requiresCardRemoval(require: Boolean) {
            terminalListener?.let {
                terminalListener?.requiresCardRemoval(!require)
            }
        }

        // Prefers the activity supplied by the transaction listener and falls back to the
        // application context when there is no listener or it returns null.
        override fun getContext(): Context {
            return transactionListener?.getActivityContext() ?: context
        }

        override fun getEmvConfigFromServer() {
            LoggingUtils.insertNewEntry(
                context = context,
                app = appInfo,
                level = Level.INFO,
                message = "Request platform for config",
                stackTrace = "Sending a request to platform to provide existing config for the terminal. ",
            )
            // Requests the existing config with shouldCallConfirmation set to false, whereas
            // loadEMVConfig uses the network manager's default.
            networkManager.getEMVConfig(shouldCallConfirmation = false)

        }

    }

    /**
     * Receives Bluetooth events from the BluetoothHandler created in initBleHandler. It converts
     * BluetoothDevice objects to CallabexBluetoothDevice with a bond state that matches the event
     * and posts them to the terminal listener; some events also start the terminal handler or
     * reset the saved device.
     */
    private val terminalCallback = object : TerminalCallback {

        override fun getPairedDevicesList(pairedDevices: ArrayList<BluetoothDevice>) {
            terminalListener?.let { listener ->
                AppExecutors.instance.mainThread().execute {
                    // The list is built inside the posted task, on the main thread, and each
                    // device is tagged Paired.
                    val devices = ArrayList<CallabexBluetoothDevice>()
                    pairedDevices.forEach {
                        devices.add(it.convertCallabexDevice(BluetoothBondState.Paired))
                    }
                    listener.actionPairedDevices(devices)
                }
            }
        }

        override fun onDeviceFound(bluetoothDevice: BluetoothDevice) {
            terminalListener?.let { listener ->
                AppExecutors.instance.mainThread().execute {
                    // Devices found during discovery are tagged Fresh.
                    listener.actionNewTerminalFound(bluetoothDevice.convertCallabexDevice(BluetoothBondState.Fresh))
                }
            }
        }

        override fun onDevicePaired(bluetoothDevice: BluetoothDevice) {
            // The terminal handler is started for the newly paired device before the listener is
            // told about the pairing.
            initTerminalHandler(bluetoothDevice, isAutoConnected = true)
            terminalListener?.let { listener ->
                AppExecutors.instance.mainThread().execute {
                    listener.actionDevicePaired(
                        bluetoothDevice.convertCallabexDevice(
                            BluetoothBondState.Paired
                        )
                    )
                }
            }
        }

        override fun onDeviceUnPaired(bluetoothDevice: BluetoothDevice) {
            // Refreshes the available terminals first. If the unpaired device is the last saved
            // one, resetDevice clears its saved data, and then the listener sees the device as
            // Fresh.
            bluetoothHandler.getAvailableTerminals()
            val isLastDeviceSavedBD =
                bluetoothHandler.isLastDeviceSaved(bluetoothHandler.deviceTypeBluetoothHandler)
            if (isLastDeviceSavedBD != null) {
                if (bluetoothDevice.address == isLastDeviceSavedBD.address) {
                    resetDevice(isLastDeviceSavedBD.address)
                }
            }
            terminalListener?.let { listener ->
                AppExecutors.instance.mainThread().execute {
                    listener.actionDeviceUnPaired(
                        bluetoothDevice.convertCallabexDevice(
                            BluetoothBondState.Fresh
                        )
                    )
                }
            }
        }

        override fun onUpdateBluetoothStates(bluetoothStates: BluetoothStates) {
            when (bluetoothStates) {
                // When Bluetooth comes on, the saved device is reused only while it is still in
                // the pair list; a saved device that is no longer paired is reset and treated as
                // absent.
                BluetoothStates.Enabled -> {
                    var connectedDevice: Any? =
                        bluetoothHandler.isLastDeviceSaved(bluetoothHandler.deviceTypeBluetoothHandler)
                    connectedDevice?.let {
                        if (!bluetoothHandler.inPairList(it as BluetoothDevice)) {
                            resetDevice(it.address)
                            connectedDevice = null
                        }
                    }
                    // Without a usable saved device, discovery stops and the listener is asked to
                    // connect a terminal. With one, VALIDATING then PROCESSING are queued, the
                    // device is announced and the terminal handler starts automatically.
                    if (connectedDevice == null) {
                        bluetoothHandler.stopDiscovering()
                        terminalListener?.let { terminalListener ->
                            AppExecutors.instance.mainThread().execute {
                                terminalListener.actionDeviceConnectionRequired()
                            }
                        }
                    } else {
                        transactionCallback.setCurrentTransactionState(
                            TransactionState.VALIDATING
                        )
                        transactionCallback.setCurrentTransactionState(TransactionState.PROCESSING)
                        transactionCallback.onBluetoothDeviceConnected(
                            connectedDevice as BluetoothDevice
                        )
                        initTerminalHandler(
                            connectedDevice as BluetoothDevice,
                            isAutoConnected = true
                        )
                    }
                }

                // Discovery start and end are reported as SCANNING_TERMINALS and SCANNING_END
                // through the shared transaction state.
                BluetoothStates.DiscoveryStarted -> {
                    transactionCallback.setCurrentTransactionState(TransactionState.SCANNING_TERMINALS)
                }

                BluetoothStates.DiscoveryFinished -> {
                    transactionCallback.setCurrentTransactionState(TransactionState.SCANNING_END)
                }

                // Pairing queues DEVICE_PAIRING then PROCESSING, in that order.
                BluetoothStates.Pairing -> {
                    transactionCallback.setCurrentTransactionState(TransactionState.DEVICE_PAIRING)
                    transactionCallback.setCurrentTransactionState(TransactionState.PROCESSING)
                }

                // Turning Bluetooth off stops discovery and calls this callback's closeSession
                // with its default fromPause value.
                BluetoothStates.Disabled -> {
                    bluetoothHandler.stopDiscovering()
                    closeSession()
                }

                else -> {}
            }
            // Every Bluetooth state, including the ones handled above, is forwarded to the
            // listener after its own handling.
            terminalListener?.let { listener ->
                AppExecutors.instance.mainThread().execute {
                    listener.actionBluetoothStates(bluetoothStates)
                }
            }
        }

        // Reports the error twice: first as the BluetoothError state, then as the detailed result.
        override fun onBluetoothError(bluetoothError: BluetoothError) {
            terminalListener?.let { listener ->
                AppExecutors.instance.mainThread().execute {
                    listener.actionBluetoothStates(BluetoothStates.BluetoothError)
                    listener.alertBluetoothErrorResult(bluetoothError)
                }
            }
        }

        // Each step has its own guard, so closing goes through for whichever of baseHandler and
        // the network manager has been set up.
        override fun closeSession(fromPause: Boolean) {
            if (isBaseHandlerInitialized) {
                baseHandler.closeSession(fromPause)
            }
            if (::networkManager.isInitialized) {
                networkManager.cancelRetrofitCall()
            }
        }

        override fun refreshTerminals() {
            terminalListener?.let { listener ->
                AppExecutors.instance.mainThread().execute {
                    listener.actionRefreshTerminalList()
                }
            }
        }

        override fun launchBluetoothSettings() {
            terminalListener?.let { listener ->
                AppExecutors.instance.mainThread().execute {
                    listener.launchBluetoothSettings()
                }
            }
        }

        // Needs the Bluetooth handler; returns its device for the address, or null when it has
        // none.
        override fun getDeviceByAddress(address: String): BluetoothDevice? {
            return bluetoothHandler.getDevice(address)
        }
    }

    /**
     * Handed to each NetworkManager built by initNetworkManager. It turns network results into
     * baseHandler commands and transactionCallback events, and answers the network layer's
     * questions with data from the listeners.
     */
    private val networkActions = object : NetworkActions {
        override fun rkiInformation() {
            // RKI requests from the network side pass a different callback object to baseHandler
            // than requestRKI does.
            baseHandler.getRkiInformation(rkiInformationCallback)
        }

        override fun injectKeys(rkiResponse: RKIResponse) {
            baseHandler.injectKeys(rkiResponse)
        }

        override fun updateEmvConfigs(emvConfigs: List<EmvConfig>): Boolean {
            // Passes back baseHandler.loadConfiguration's Boolean unchanged.
            return baseHandler.loadConfiguration(emvConfigs)
        }

        override fun loadFirmware(firmwareList: List<Firmware>) {
            baseHandler.loadFirmwareHandle(firmwareList)
        }

        // Server outcomes go through transactionCallback, so the same posting and card-removal
        // rules apply as for terminal outcomes.
        override fun alertTransactionOutcome(transactionSummary: TransactionSummary) {
            transactionCallback.alertTransactionOutcome(transactionSummary)
        }

        override fun alertServerError(transactionError: TransactionError) {
            // Unauthorized and wrong time-zone errors go to the terminal listener when one is set.
            // Any other error, or those two when no terminal listener exists, becomes a
            // transaction error through onTransactionError.
            if (terminalListener != null && transactionError.errorCode == ErrorCode.CODE_UNAUTHORIZED) {
                terminalListener!!.sessionExpired(transactionError)
            }  else if (terminalListener != null && transactionError.errorCode == ErrorCode.CODE_INCORRECT_DATE_TIME_ZONE) {
                terminalListener!!.timeZoneError(transactionError)
            } else {
                transactionCallback.onTransactionError(transactionError)
            }
        }

        override fun alertServerErrorNonBlocking(transactionError: TransactionError) {
            // Non-blocking errors reach the transaction listener directly on the caller's thread
            // and leave the transaction state unchanged.
            transactionListener?.alertTransactionErrorNonBlocking(transactionError)
        }

        override fun submitOnlineResponseToTerminal(issuerTerminalData: String) {
            // Issuer data from the server goes straight to baseHandler; failures below also pass
            // the response code.
            baseHandler.submitOnlineResponse(issuerTerminalData)
        }

        override fun submitFailureResponseToTerminal(
            responseCode: String,
            issuerTerminalData: String,
        ) {
            baseHandler.submitFailureResponse(responseCode, issuerTerminalData)
        }

        override fun requestSignature() {
            transactionCallback.requestSignature()
        }

        // Announces initialisation, stops Bluetooth discovery on non-integrated terminals, then
        // queues TERMINAL_READY, PROCESSING and INITIALIZED, so INITIALIZED is both the stored
        // state and the last one the listener sees.
        override fun alertStatusReady() {
            terminalListener?.let { terminalListener ->
                AppExecutors.instance.mainThread().execute {
                    terminalListener.alertTerminalInitializationComplete()
                }
            }

            if (!TerminalUtils.isIntegratedTerminal()) {
                bluetoothHandler.stopDiscovering()
            }
            transactionCallback.setCurrentTransactionState(TransactionState.TERMINAL_READY)
            transactionCallback.setCurrentTransactionState(TransactionState.PROCESSING)
            transactionCallback.setCurrentTransactionState(TransactionState.INITIALIZED)
        }

        override fun alertMerchantInformation(merchant: Merchant?) {
            terminalListener?.let { listener ->
                AppExecutors.instance.mainThread().execute {
                    listener.alertMerchantInformation(merchant)
                }
            }
        }

        override fun alertTransactionRetry(transactionError: TransactionError, isRefundInProcess: Boolean) {
            // These network results reach the transaction listener directly on the caller's
            // thread, not through the main-thread executor.
            transactionListener?.let {

                transactionListener?.alertTransactionRetry(
                    transactionError, isRefundInProcess
                )
            }
        }

        override fun alertVoidResponse(voidResponse: VoidResponse) {
            transactionListener?.let {
                transactionListener?.alertVoidResponse(voidResponse)
            }
        }

        override fun moneyMoneyTransResponse(
            response: String, isAccepted: Boolean, transactionError: TransactionError?,
        ) {
            transactionListener?.let {
                transactionListener?.alertMobileMoneyResponse(response, isAccepted, transactionError)
            }
        }

        override fun momoStatusResponse(isError: Boolean, transactionError: TransactionError) {
            transactionListener?.let {
                transactionListener?.momoStatusResponse(isError, transactionError)
            }
        }

        // This overload passes the raw config map to the terminal listener synchronously, unlike
        // the Merchant overload above, which posts to the main thread.
        override fun alertMerchantInformation(configMap: Map<String, Any>) {
            terminalListener?.alertMerchantInformation(configMap)
        }

        // These lookups return null whenever the listener they ask is not set.
        override fun getNetworkInfo(): Network? {
            return terminalListener?.getNetworkInfo()
        }

        override fun getUserLocation(): Location? {
            return terminalListener?.getUserLocation()
        }

        override fun getSuperVisorName(): String? {
            return transactionListener?.getSupervisorName()
        }

        override fun getPosDataFromQR(): Map<String, String>? {
            return transactionListener?.getPosDataFromQR()
        }

        // Resets the terminal through baseHandler, after which onDeviceResetAfterConfig triggers
        // the network checks.
        override fun resetDeviceAfterConfig() {
            baseHandler.resetDevice()
        }

        override fun timeZoneError(transactionError: TransactionError): Boolean {
            // Returns the listener's answer for a time-zone error. Any other case is handed to
            // alertServerError and reported as false, so an unauthorized error still reaches
            // sessionExpired there.
            return if (terminalListener != null && transactionError.errorCode == ErrorCode.CODE_INCORRECT_DATE_TIME_ZONE) {
                terminalListener!!.timeZoneError(transactionError)
            } else {
                alertServerError(transactionError)
                false
            }
        }

        override fun sessionRefreshFromAPI(session: Session) {
            // Drops both cached RestClient instances before the listener gets the new session, so
            // later requests do not reuse them.
            RestClient.nullifyFinInstance()
            RestClient.nullifyExiInstance()
            transactionListener?.let {
                transactionListener?.alertSessionRefreshFromAPI(session)
            }
        }

        override fun sessionExpiredFromAPI(transactionError: TransactionError) {
            transactionListener?.let {
                transactionListener?.alertSessionExpiredFromAPI(transactionError)
            }
        }

        override fun confirmTransactionStatus(status: String) {
            transactionCallback.confirmTransactionStatus(status)
        }

        override fun getWaiterNumber(): String? {
            return transactionListener?.getWaiterNumber()
        }

        // Both ask baseHandler.checkIfTerminalHasKey: this one passes false and the TMK check
        // below passes true.
        override fun checkIfTerminalHasKeys(): Boolean {
            return baseHandler.checkIfTerminalHasKey(false)
        }

        override fun checkIfTerminalHasTmk(): Boolean {
            return baseHandler.checkIfTerminalHasKey(true)
        }

        override fun updateEmvConfigFollowedByStartTransaction(emvConfig: List<EmvConfig>) {
            // Only the first config is read from disk, and it is saved on the disk IO executor.
            // startTransaction runs straight away, without waiting for that save, and also when
            // the list is empty.
            if (emvConfig.isNotEmpty()) {
                AppExecutors.instance.diskIO().execute {
                    EmvConfigUtil.readEmvConfigFromDisk(emvConfig[0])?.let { terminalConfig ->
                        LoggingUtils.insertNewEntry(
                            context = context,
                            app = appInfo,
                            level = Level.INFO,
                            message = "Loading config received from platform",
                            stackTrace = "sending the config to SDK and saving it in the cache for future use. ",
                        )
                        SharedPreferencesUtils.saveTerminalConfig(terminalConfig)
                    }
                }
            }
            baseHandler.startTransaction()
        }

        override fun injectTestTmk(testTmk: String) {
            baseHandler.injectTestTmk(testTmk)
        }

        override fun currentProgress(currentProgress: String) {
            // Posts the progress text on the main thread, while updateTransactionState goes
            // through setCurrentTransactionState.
            AppExecutors.instance.mainThread().execute {
                transactionListener?.actionCurrentProgress(currentProgress)
            }
        }

        override fun updateTransactionState(transactionState: TransactionState) {
            transactionCallback.setCurrentTransactionState(transactionState)
        }

        override fun getCurrentBatteryPercentage(): String {
            val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            // Passing a null receiver only returns the current sticky battery broadcast; nothing
            // stays registered.
            val batteryStatus: Intent? = context.registerReceiver(null, ifilter)

            val batteryPct: Float? = batteryStatus?.let { intent ->
                val level: Int = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                val scale: Int = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                // Scale is converted to Float so the division keeps its decimals: level 57 with
                // scale 100 gives 57.0.
                level * 100 / scale.toFloat()
            }
            // Keeps the text before the decimal point, so 57.0 becomes "57" and 99.5 becomes "99";
            // without a battery intent the result is an empty string.
            return batteryPct?.toString()?.split(".")?.getOrNull(0) ?: ""
        }

        // These POS and receipt values come from the transaction listener and are null when it is
        // not set.
        override fun getExternalPosData(): Map<String, String>? {
            return transactionListener?.getExternalPosData()
        }

        override fun getQrReceiptUrl(): String? {
            return transactionListener?.getQrReceiptUrl()
        }

        override fun getTmkKcv(): String {
            return baseHandler.getTmkKcv()
        }

        override fun checkIfTerminalHasConfig(): Boolean {
            return baseHandler.checkIfTerminalHasEMVConfig()
        }

        // The tip amount is null rather than zero when no transaction listener is set.
        override fun getTipAmount(): Long? {
            return transactionListener?.getTipAmount()
        }

        override fun getTableNumber(): String? {
            return transactionListener?.getTableNumber()
        }

        override fun getOrderID(): String? {
            return transactionListener?.getOrderID()
        }

        override fun getUserName(): String? {
            return transactionListener?.getUserName()
        }

        override fun getTerminalDateTime(): String? {
            return transactionListener?.getTerminalDateTime()
        }

        override fun getTerminalTimeZone(): String? {
            return transactionListener?.getTerminalTimeZone()
        }

        override fun isIntentIntegration(): Boolean {
            // Prefers the transaction listener's answer and falls back to the flag stored by init.
            return transactionListener?.isIntentIntegration() ?: isIntent
        }
    }

    private fun isBluetoothHandlerInitialized(): Boolean {
        // Lets callers test the lateinit handler without triggering
        // UninitializedPropertyAccessException.
        return this@ApiHandler::bluetoothHandler.isInitialized
    }

    override fun init(isIntent: Boolean) {
        // The flag is stored on every call, even when nothing else is done.
        this.isIntent = isIntent
        if (!isBaseHandlerInitialized) {
            // Integrated terminals wire baseHandler at once, after SharedPreferencesUtils is
            // initialised and the callback is registered. Bluetooth terminals start only the
            // Bluetooth handler, and only when checkPermission passes; otherwise nothing happens.
            if (TerminalUtils.isIntegratedTerminal()) {
                SharedPreferencesUtils.init(context)
                baseHandler.setTransactionCallback(transactionCallback)
                baseHandler.init()
                isBaseHandlerInitialized = true

            } else if (checkPermission()) {
                initBleHandler()
            }
        } else {
            // A later call with baseHandler already set up re-sends the connected terminal details
            // and queues TERMINAL_SDK_INITIALIZED, but only when Global has a connected terminal.
            if (Global.hasConnectedTerminal()) {
                terminalListener?.alertConnectedTerminalInfo(Global.connectedTerminal)
                transactionCallback.setCurrentTransactionState(TransactionState.TERMINAL_SDK_INITIALIZED)
            }
        }

    }

    override fun disconnectDevice(address: String) {
        // Stops discovery first, then unpairs through the Bluetooth handler; both steps are
        // skipped when that handler was never created.
        stopBtDiscovering()
        if (isBluetoothHandlerInitialized()) {
            bluetoothHandler.unPaidDevice(address)
        }
    }

    override fun stopBtDiscovering() {
        if (isBluetoothHandlerInitialized()) {
            bluetoothHandler.stopDiscovering()
        }
    }

    override fun initNetworkManager(baseUrl: String, jwtToken: String, isDebug: Boolean) {
        // Replaces any previous network manager. The base URL and debug flag are set on RestClient
        // itself, not on the new manager.
        networkManager = NetworkManager(networkActions, jwtToken, context, appInfo)
        RestClient.setBaseURL(baseUrl)
        RestClient.isDebug = isDebug
    }

    /**
     * Must be called before a transaction for the present-card prompt to reach the listener.
     */
    override fun updateActivityContext(activityContext: Activity) {
        this.activityContext = activityContext
    }

    override fun startMobileMoneyTransaction(
        transactionReferenceId: String,
        amount: Long,
        currencyCode: CurrencyCode,
        qrReceiptUrl: String,
        phoneNumber: String,
        mobileMoneyMethod: String,
        momoNetworkProvider: String,
        transactionIdentifierPosData: HashMap<String, String>?,
    ) {
    }

    override fun enableBluetooth() {
        // These Bluetooth controls throw IllegalArgumentException through require when
        // initBleHandler has not created the handler.
        require(isBluetoothHandlerInitialized()) { BLE_NOT_INITIALIZED_ERROR }
        bluetoothHandler.enableBluetooth()
    }

    override fun disableBluetooth() {
        require(isBluetoothHandlerInitialized()) { BLE_NOT_INITIALIZED_ERROR }
        bluetoothHandler.disableBluetooth()
    }

    override fun isBluetoothEnabled(): Boolean {
        require(isBluetoothHandlerInitialized()) { BLE_NOT_INITIALIZED_ERROR }
        return bluetoothHandler.isBluetoothEnabled()
    }

    /**
     * Silently does nothing before the Bluetooth handler exists; results arrive through
     * terminalCallback.
     */
    override fun getTerminals() {
        if (isBluetoothHandlerInitialized()) {
            bluetoothHandler.getAvailableTerminals()
        }
    }

    override fun momoPollingStatus(transRef: String) {
    }

    override fun pairDeviceCall(address: String) {
        require(isBluetoothHandlerInitialized()) { BLE_NOT_INITIALIZED_ERROR }
        bluetoothHandler.pairDevice(address)
    }

    override fun unPairDeviceCall(address: String) {
        require(isBluetoothHandlerInitialized()) { BLE_NOT_INITIALIZED_ERROR }
        bluetoothHandler.unPaidDevice(address)
    }

    override fun getDeviceInformation() {
        // Checks the Bluetooth handler but asks baseHandler for the connected device information.
        require((isBluetoothHandlerInitialized())) { BLE_NOT_INITIALIZED_ERROR }
        baseHandler.connectedDeviceInformation()
    }

    override fun deviceByAddress(address: String): BluetoothDevice? {
        require((isBluetoothHandlerInitialized())) { BLE_NOT_INITIALIZED_ERROR }
        return bluetoothHandler.getDevice(address)
    }

    /**
     * @param connectionWithDevice must be a valid object
     * This function is being used to have a connection with bluetooth device
     */
    override fun connect(connectionWithDevice: BluetoothDevice) {
        // A device already in the pair list is connected at once. Otherwise pairing starts, and
        // onDevicePaired starts the terminal handler once the pairing event arrives.
        if (bluetoothHandler.inPairList(connectionWithDevice)) {
            initTerminalHandler(connectionWithDevice, isAutoConnected = true)
        } else {
            pairDeviceCall(connectionWithDevice.address)
        }
    }

    override fun startSession(isIntent: Boolean) {
        // An intent session passes false to getStatus and a standalone one passes true.
        networkManager.getStatus(!isIntent)
    }

    /**
     * Both platform checks are delegated to TerminalUtils and need no handler.
     */
    override fun isIntegratedTerminal(): Boolean {
        return TerminalUtils.isIntegratedTerminal()
    }


    override fun printReceipt(receiptData: ReceiptData, bitmap: Bitmap) {
        // Throws IllegalAccessError before any printing when baseHandler is not set up.
        if (!isBaseHandlerInitialized) {
            throw IllegalAccessError(BASE_HANDLER_NOT_INITIALIZED_ERROR)
        }
        baseHandler.printReceipt(receiptData, bitmap)
    }

    override fun isPrinterSupported(): Boolean {
        return TerminalUtils.isPrinterSupported()
    }

    override fun setCallabexBaseUrl(baseUrl: String) {

    }

    override fun setCallabexAccessToken(accessToken: String) {
    }

    override fun setCallabexSessionToken(sessionToken: String) {
    }

    override fun startTransaction(
        transactionReferenceId: String,
        amount: Long,
        currencyCode: CurrencyCode,
        qrReceiptUrl: String,
        exiRulesProcessingAllowed: Boolean,
        isForIntent: Boolean,
        isSingleTapAndPinEntryAllowed: Boolean,
        transactionIdentifierPosData: HashMap<String, String>?,
    ) {
        if (!isBaseHandlerInitialized) {
            Logger.e(TAG, "Handler not initialized")
            throw IllegalAccessError(BASE_HANDLER_NOT_INITIALIZED_ERROR)
        }
        // Clears the previous transaction's data first, so a field not set below keeps the value
        // resetTransactionData leaves. It then fills in a card SALE and hands over to baseHandler.
        Transaction.resetTransactionData()
        Transaction.exiRulesProcessingAllowed = exiRulesProcessingAllowed
        Transaction.amount = amount
        Transaction.qrReceiptUrl = qrReceiptUrl
        Transaction.currencyCode = currencyCode
        Transaction.transactionType = TransactionType.SALE
        Transaction.referenceId = transactionReferenceId
        Transaction.posData = transactionIdentifierPosData
        Transaction.paymentMethod = PaymentMethod.CARD
        Transaction.isSingleTapAndPinEntryAllowed = isSingleTapAndPinEntryAllowed
        LoggingUtils.insertNewEntry(
            context = context,
            app = appInfo,
            level = Level.INFO,
            message = "Starting transaction from ${if (isForIntent) "Intent" else "Standalone"}",
        )
        baseHandler.startTransaction()
    }

    override fun startTransactionWithCashback(
        transactionReferenceId: String,
        amount: Long,
        cashbackAmount: Long,
        currencyCode: CurrencyCode,
        qrReceiptUrl: String,
        isForIntent: Boolean,
    ) {
        if (!isBaseHandlerInitialized) {
            throw IllegalAccessError(BASE_HANDLER_NOT_INITIALIZED_ERROR)
        }
        // Same flow for SALE_WITH_CASHBACK; the cashback amount is stored apart from the amount,
        // and the EXI flag, POS data and single-tap setting are not set here, so they keep their
        // reset values.
        Transaction.resetTransactionData()
        Transaction.amount = amount
        Transaction.qrReceiptUrl = qrReceiptUrl
        Transaction.cashbackAmount = cashbackAmount
        Transaction.currencyCode = currencyCode
        Transaction.transactionType = TransactionType.SALE_WITH_CASHBACK
        Transaction.referenceId = transactionReferenceId
        Transaction.paymentMethod = PaymentMethod.CARD
        LoggingUtils.insertNewEntry(
            context = context,
            app = appInfo,
            level = Level.INFO,
            message = "Starting transaction from ${if (isForIntent) "Intent" else "Standalone"}",
            stackTrace = "A new sale with cashback transaction has been started",
        )
        baseHandler.startTransaction()
    }

    override fun startRefundTransaction(
        transactionReferenceId: String,
        amount: Long,
        currencyCode: CurrencyCode,
        originalTransactionUuid: String,
        qrReceiptUrl: String,
        exiRulesProcessingAllowed: Boolean,
        isForIntent: Boolean,
        isForUnmatchRefund: Boolean,
    ) {
        if (!isBaseHandlerInitialized) {
            throw IllegalAccessError(BASE_HANDLER_NOT_INITIALIZED_ERROR)
        }
        // For a refund it also stores the original transaction UUID and the unmatch flag; the
        // REFUND type set here is what the callbacks read for their refund flags.
        Transaction.resetTransactionData()
        Transaction.exiRulesProcessingAllowed = exiRulesProcessingAllowed
        Transaction.amount = amount
        Transaction.qrReceiptUrl = qrReceiptUrl
        Transaction.originalTransactionUUIDForRefund = originalTransactionUuid
        Transaction.currencyCode = currencyCode
        Transaction.transactionType = TransactionType.REFUND
        Transaction.referenceId = transactionReferenceId
        Transaction.paymentMethod = PaymentMethod.CARD
        Transaction.isForUnmatchRefund = isForUnmatchRefund
        LoggingUtils.insertNewEntry(
            context = context,
            app = appInfo,
            level = Level.INFO,
            message = "Starting transaction from ${if (isForIntent) "Intent" else "Standalone"}",
            stackTrace = "A new refund transaction has been started",
        )
        baseHandler.startTransaction()
    }

    override fun submitSignature(base64Signature: String) {
        if (!isBaseHandlerInitialized) {
            throw IllegalAccessError(BASE_HANDLER_NOT_INITIALIZED_ERROR)
        }
        // The base64 signature goes to baseHandler.localSubmitSignature, not directly to the
        // network manager.
        baseHandler.localSubmitSignature(base64Signature)
    }

    override fun submitEmvAppSelection(selectedCandidate: EmvApplication) {
        if (!isBaseHandlerInitialized) {
            throw IllegalAccessError(BASE_HANDLER_NOT_INITIALIZED_ERROR)
        }
        // Answers the selection asked for by onApplicationSelection.
        baseHandler.submitApplicationSelection(selectedCandidate)
    }

    override fun loadEMVConfig() {
        // Uses the network manager's default for shouldCallConfirmation, unlike
        // getEmvConfigFromServer, which passes false.
        networkManager.getEMVConfig()
    }

    override fun loadFirmware() {
        networkManager.getFirmware()
    }

    override fun cancelTransaction(isSilent: Boolean) {
        if (!isBaseHandlerInitialized) {
            throw IllegalAccessError(BASE_HANDLER_NOT_INITIALIZED_ERROR)
        }
        // Goes through onCancelTransaction, so a cancel while a signature is requested becomes a
        // reversal.
        transactionCallback.onCancelTransaction(isSilent)
    }

    override fun uploadPendingDebugLogs(callback: (Boolean) -> Unit) {
        // The upload needs the gateway session that initNetworkManager sets up.
        if (!::networkManager.isInitialized) {
            callback(false)
            return
        }
        networkManager.submitDebugLogsToServer()
        // The wait runs in a new IO coroutine, polling every 500 ms, so callback is invoked off
        // the main thread; it gets true only when no log entries remain pending.
        CoroutineScope(Dispatchers.IO).launch {
            // The network manager clears the busy flag when its upload round has ended.
            while (LoggingUtils.busySendingLogs) delay(500)
            callback(!LoggingUtils.hasPendingLogEntries(context))
        }
    }

    override fun closeSession(fromPause: Boolean) {
        // Non-integrated terminals stop discovery first; the rest goes through
        // terminalCallback.closeSession.
        if (!isIntegratedTerminal()) stopBtDiscovering()
        terminalCallback.closeSession(fromPause)
    }

    override fun restartTransaction(
        transactionReferenceId: String,
        restartActions: RestartActions,
        qrReceiptUrl: String,
    ) {
        if (!isBaseHandlerInitialized) {
            throw IllegalAccessError(BASE_HANDLER_NOT_INITIALIZED_ERROR)
        }
        // Unlike the start methods it keeps the current Transaction data and replaces only the
        // reference id and QR receipt URL before baseHandler restarts.
        Transaction.referenceId = transactionReferenceId
        Transaction.qrReceiptUrl = qrReceiptUrl
        LoggingUtils.insertNewEntry(
            context = context,
            app = appInfo,
            level = Level.INFO,
            message = "Transaction restarted",
            stackTrace = "Transaction restarted with ${restartActions.messages.description} message",
        )
        baseHandler.restartTransaction(restartActions)
    }

    override fun sendReversalForCurrentTransaction() {
        // Reverses by the current reference id with shouldDisplayOutcome set to false and
        // CUSTOMER_CANCEL as the reason.
        transactionCallback.sendReversalRequestWithReferenceId(
            Transaction.referenceId,
            false,
            ReversalReasons.CUSTOMER_CANCEL,
        )
    }

    override fun retryTransaction(isRefundInProcess: Boolean) {
        // Queues AUTHORIZING_RETRY then PROCESSING, logs the current retry count against the
        // maximum at FATAL level, then asks the network manager to retry.
        transactionCallback.setCurrentTransactionState(TransactionState.AUTHORIZING_RETRY)
        transactionCallback.setCurrentTransactionState(TransactionState.PROCESSING)
        LoggingUtils.insertNewEntry(
            context = context,
            app = appInfo,
            level = Level.FATAL,
            message = "Retrying transaction",
            stackTrace = "Polling ${CommonConst.RETRY_COUNT} out of ${CommonConst.MAX_RETRIES} " + "to get authorization response",
        )
        networkManager.retryTransaction(isRefundInProcess)
    }

    override fun injectTestTMK() {
        // The test TMK is fetched by the network manager and comes back through injectTestTmk to
        // baseHandler.
        networkManager.getTestTmk()
    }

    override fun setTerminalListener(terminalListener: TerminalListener) {
        // Replaces any earlier listener; events already posted to the main thread read the
        // listener captured when they were posted.
        this.terminalListener = terminalListener
    }

    override fun setTransactionListener(transactionListener: TransactionListener) {
        this.transactionListener = transactionListener
    }

    override fun sessionRefreshed(jwtToken: String) {
        // Passes the new token to the network manager so it resumes its last job.
        networkManager.resumeLastJob(jwtToken)
    }

    override fun alertTransactionError(transactionError: TransactionError) {
        // Routes an external error through onTransactionError, so the same duplicate guard and
        // clearing rules apply.
        transactionCallback.onTransactionError(transactionError)
        return
    }

    override fun performVoid(
        transactionId: String,
        reason: String,
        onResult: ((Boolean, VoidResponse?, String?) -> Unit)?,
    ) {
        // onResult may be null and is passed unchanged to sendVoidRequest.
        networkManager.sendVoidRequest(transactionId, reason, onResult)
    }


    override fun setDefaultPermission(packageName: String, isPermission: Boolean) {
        // Delegated to baseHandler without any initialisation check.
        baseHandler.setDefaultPermission(packageName, isPermission)
        return
    }

    override fun printEodReceipt(
        eodReceipt: EodReceipt, maxTxPerPrintSession: Int, bitmap: Bitmap?,
    ) {
        if (!isBaseHandlerInitialized) {
            throw IllegalAccessError(BASE_HANDLER_NOT_INITIALIZED_ERROR)
        }
        // The per-session transaction limit and optional bitmap are passed unchanged to
        // baseHandler.
        baseHandler.eodPrintReceipt(eodReceipt, maxTxPerPrintSession, bitmap)
    }

    override fun printPaymentLinkReceipt(paymentLinkReceipt: PaymentLinkReceipt, bitmap: Bitmap?) {
        if (!isBaseHandlerInitialized) {
            throw IllegalAccessError(BASE_HANDLER_NOT_INITIALIZED_ERROR)
        }
        baseHandler.paymentLinkReceipt(paymentLinkReceipt, bitmap)
    }

    override fun printPayJustNowLink(payJustNowReceipt: PayJustNowReceipt, bitmap: Bitmap?) {
        if (!isBaseHandlerInitialized) {
            throw IllegalAccessError(BASE_HANDLER_NOT_INITIALIZED_ERROR)
        }
        baseHandler.printPayJustNowLink(payJustNowReceipt, bitmap)
    }

    override fun actionRetrofitCall() {
        // Cancels the running network call through transactionCallback; nothing happens if no
        // network manager exists.
        transactionCallback.cancelRetrofitCall()
    }

    override fun initBleHandler() {
        // Creates the handler once and reuses it on later calls. On devices without Bluetooth
        // support it returns before restoring the saved device type or enabling Bluetooth.
        if (!isBluetoothHandlerInitialized()) {
            bluetoothHandler = BluetoothHandler(context, terminalCallback)
        }
        if (!bluetoothHandler.isBluetoothSupported()) return
        checkIfPreviouslyConnectedWithATerminal()
        bluetoothHandler.enableBluetooth()
    }

    override fun getCurrencyFromConfig(defaultCurrencyCode: String): CurrencyCode {
        // Reads the "currency" preference, falling back to the given default, and maps the string
        // to a CurrencyCode.
        val currencyCodeString =
            SharedPreferencesUtils.read("currency", defaultCurrencyCode)
        return CurrencyUtils.mapCurrencyCodeStringToEnum(currencyCodeString)
    }

    override fun restartTransactionAfterDelay(restartActions: RestartActions, reason: String) {
        // Forwards straight to alertUserToRestartTransaction, which logs and asks the listener to
        // restart; no delay is applied in this method.
        transactionCallback.alertUserToRestartTransaction(restartActions, reason)
    }

    /**
     * Restores the Bluetooth device type from the saved device preferences.
     * With several saved devices, the one matching the last saved address is selected;
     * otherwise the listener is informed.
     */
    private fun checkIfPreviouslyConnectedWithATerminal() {
        var lastSavedAddress: String? = null
        // The last saved address comes from a separate preferences file and may be null.
        val lastSavedAddressPrefs: SharedPreferences = context.getSharedPreferences(
            "LastDevicePreferences", Context.MODE_PRIVATE
        )
        lastSavedAddress =
            lastSavedAddressPrefs.getString("LastResentSavedAddress", null)

        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences("DevicePreferences", Context.MODE_PRIVATE)
        // DevicePreferences holds one entry per saved device, keyed by device type name with the
        // address as its value.
        val allEntries: Map<String, *> = sharedPreferences.all

        // A single entry selects its device type directly, whatever its address.
        if (allEntries.size == 1) {
            for ((key, value) in allEntries.entries) {
                BluetoothDeviceType.getByDeviceTypeByName(key)?.let {
                    bluetoothHandler.deviceTypeBluetoothHandler = it
                }
            }
        } else if (allEntries.size > 1) {
            var lsFound = false
            val listDevices = ArrayList<CallabexBluetoothDevice>()
            for ((key, value) in allEntries.entries) {
                // With several entries, only the one whose address equals the last saved address
                // sets the device type and is recorded as LastConnected.
                if (lastSavedAddress != null && lastSavedAddress == value.toString()) {
                    BluetoothDeviceType.getByDeviceTypeByName(key)?.let {
                        bluetoothHandler.deviceTypeBluetoothHandler = it
                        lsFound = true
                        listDevices.add(
                            CallabexBluetoothDevice(
                                value.toString(),
                                key,
                                BluetoothBondState.LastConnected
                            )
                        )
                    }
                }
            }
            // The terminal listener hears about the collected devices only when no entry matched
            // the last saved address.
            if (!lsFound) terminalListener?.lastConnectedDevices(listDevices)
        } else {
            // No saved device at all is reported as null.
            terminalListener?.lastConnectedDevices(null)
        }
    }


    private fun checkPermission(): Boolean {
        // On Android 12 and above both Bluetooth runtime permissions and both location permissions
        // must be granted; below that only fine location is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_CONNECT
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_SCAN
            ) == PackageManager.PERMISSION_GRANTED)
        } else return (ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED)
    }

    /**
     * @param address is used to find device object linked with this address
     * Pop the previous BD address which was using for pairing and establishing connection
     * clean device shared preferences
     */
    private fun resetDevice(address: String) {
        val bluetoothDevice = bluetoothHandler.getDevice(address)

        // Nothing happens when the handler has no device for the address.
        bluetoothDevice?.let {
            val sharedPreferences: SharedPreferences =
                context.getSharedPreferences("DevicePreferences", Context.MODE_PRIVATE)
            val editor: SharedPreferences.Editor = sharedPreferences.edit()
            // Writing null under the type key that matches the device name removes that entry from
            // DevicePreferences.
            BluetoothDeviceType.getByDeviceTypeByName(bluetoothDevice.name)?.let {
                editor.putString(
                    it.deviceTypeName, null
                )
            }
            // commit writes synchronously, so the entry is gone before the last saved address is
            // stored and the listeners are told.
            editor.commit()

            val lastConnectedDevicePref: SharedPreferences = context.getSharedPreferences(
                "LastDevicePreferences", Context.MODE_PRIVATE
            )
            val lastConnectedDeviceEditor: SharedPreferences.Editor =
                lastConnectedDevicePref.edit()
            // The reset address is then kept as the last saved address.
            lastConnectedDeviceEditor.putString("LastResentSavedAddress", address)
            lastConnectedDeviceEditor.commit()

            // Finally reports no connected device and a false session status through
            // transactionCallback.
            transactionCallback.onBluetoothDeviceConnected(null)
            transactionCallback.sessionStatus(false)
        }

    }

    /**
     * @param connectedBTDevice must be valid object of BluetoothDevice
     * @param isAutoConnected connected with a device automatic
     */
    fun initTerminalHandler(
        connectedBTDevice: BluetoothDevice, isAutoConnected: Boolean = false,
    ) {
    }
}
