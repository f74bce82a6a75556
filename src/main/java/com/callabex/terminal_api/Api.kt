/*
 * Declares the calls a host app makes to run a payment terminal: registering listeners, setting up
 * the session and gateway credentials, handling Bluetooth pairing and connection, taking sales,
 * refunds, cashback and mobile-money payments, printing receipts and voiding. Nearly every method
 * returns Unit, so outcomes come back through the TransactionListener and TerminalListener handed
 * to the two setters. The exceptions are the few query methods, which return a value directly, and
 * uploadPendingDebugLogs and performVoid, which take callbacks. TerminalApiModule binds this
 * interface to ApiHandler.
 */
package com.callabex.terminal_api

import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.graphics.Bitmap

import com.callabex.common.enums.RestartActions
import com.callabex.common.model.CurrencyCode
import com.callabex.terminal_api.listener.TerminalListener
import com.callabex.terminal_api.listener.TransactionListener
import com.callabex.transactionstate.models.EmvApplication
import com.callabex.transactionstate.models.EodReceipt
import com.callabex.transactionstate.models.PayJustNowReceipt
import com.callabex.transactionstate.models.PaymentLinkReceipt
import com.callabex.transactionstate.models.ReceiptData
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.network.model.transaction.response.VoidResponse

import java.util.HashMap

interface Api {

    fun setDefaultPermission(packageName: String, activityNameStatus: Boolean)
    fun setTransactionListener(transactionListenerRef: TransactionListener)
    fun setTerminalListener(terminalListenerRef: TerminalListener)
    /**
     * Only the reference, amount and currency have no default, so a plain sale can be started with
     * three arguments. transactionIdentifierPosData is nullable and defaults to null.
     */
    fun startTransaction(
        transactionRef: String,
        transactionAmount: Long,
        currencyCode: CurrencyCode,
        qrReceiptUrl: String = "",
        exiRulesProcessingNeeded: Boolean = false,
        isIntent: Boolean = false,
        isSingleClickAllowed: Boolean = false,
        transactionIdentifierPosData: HashMap<String, String>? = null
    )
    /**
     * originalTransactionUuid has no default and must always be supplied. otherRefundConfirmed
     * defaults to false.
     */
    fun startRefundTransaction(
        transactionRef: String,
        refundAmount: Long,
        currencyCode: CurrencyCode,
        originalTransactionUuid: String,
        qrReceiptUrl: String = "",
        exiRulesProcessingAllowed: Boolean = false,
        isIntent: Boolean = false,
        otherRefundConfirmed: Boolean = false,
    )
    /**
     * Takes the cashback as a separate Long next to the transaction amount. Unlike
     * startTransaction, it has no rules-processing, single-click or POS-data parameters.
     */
    fun startTransactionWithCashback(
        transactionRef: String,
        transactionAmount: Long,
        cashBackAmount: Long,
        currencyCode: CurrencyCode,
        qrReceiptUrl: String = "",
        isIntent: Boolean = false
    )
    fun printReceipt(receiptData: ReceiptData, imageBitmap: Bitmap)
    /**
     * The bitmap is optional here and in the two link-print calls, but printReceipt requires a
     * non-null Bitmap.
     */
    fun printEodReceipt(eodReceipt: EodReceipt, maximumSummaryDataReceiptPerSession: Int, bitmap: Bitmap? = null)
    fun printPayJustNowLink(payJustNowReceipt: PayJustNowReceipt, imageBitmap: Bitmap? = null)
    fun printPaymentLinkReceipt(paymentLinkReceipt: PaymentLinkReceipt, imageBitmap: Bitmap? = null)
    fun startSession(isIntent: Boolean = false)
    fun enableBluetooth()
    fun disableBluetooth()
    /**
     * Returns a non-null CurrencyCode for the string read from configuration.
     */
    fun getCurrencyFromConfig(currencyFromConfig: String): CurrencyCode
    fun updateActivityContext(activityContext: android.app.Activity)
    fun setCallabexBaseUrl(baseUrl: String)
    fun setCallabexSessionToken(sessionToken: String)
    fun setCallabexAccessToken(accessToken: String)
    fun retryTransaction(isTransactionRefund: Boolean)
    fun getTerminals()
    fun connect(connectedBluetoothDevice: BluetoothDevice)
    fun cancelTransaction(isSilent: Boolean = false)
    fun sessionRefreshed(sessionToken: String)
    fun alertTransactionError(transactionError: TransactionError)
    fun disconnectDevice(address: String)
    fun pairDeviceCall(address: String)
    fun unPairDeviceCall(address: String)
    fun initBleHandler()
    fun loadFirmware()
    fun loadEMVConfig()
    fun injectTestTMK()
    /**
     * Returns null when no device matches the address.
     */
    fun deviceByAddress(address: String): BluetoothDevice?
    fun getDeviceInformation()
    fun actionRetrofitCall()
    fun stopBtDiscovering()
    /**
     * These three checks answer synchronously with a Boolean, unlike most calls, which report
     * through the listeners.
     */
    fun isPrinterSupported(): Boolean
    fun isIntegratedTerminal(): Boolean
    fun isBluetoothEnabled(): Boolean
    /**
     * The candidate is of the same EmvApplication type as the entries
     * TransactionListener.actionEmvAppSelectionRequired receives in its list.
     */
    fun submitEmvAppSelection(selectedCandidate: EmvApplication)
    fun sendReversalForCurrentTransaction()
    fun init(isIntent: Boolean = false)
    fun closeSession(isNeededForPauseSession: Boolean = false)

    /**
     * Sends the stored debug log entries to the gateway; [callback] hears true once none is left.
     */
    fun uploadPendingDebugLogs(callback: (Boolean) -> Unit)
    /**
     * Needs the transaction reference, whereas restartTransactionAfterDelay takes only the action
     * and a message.
     */
    fun restartTransaction(transactionRef: String, restartActions: RestartActions, qrReceiptUrl: String = "")
    fun initNetworkManager(baseUrl: String, jwt: String, isDebugMode: Boolean = false)
    /**
     * Takes the signature as a Base64-encoded string.
     */
    fun submitSignature(signatureBase64String: String)
    fun restartTransactionAfterDelay(
        restartAction:RestartActions,
        message: String
    )
    /**
     * momoNumber and the two selection strings come after the defaulted qrReceiptUrl but have no
     * defaults. A positional call must therefore also pass qrReceiptUrl; otherwise those arguments
     * must be named.
     */
    fun startMobileMoneyTransaction(transactionRef: String,amount: Long,currencyCode: CurrencyCode,qrReceiptUrl: String = "",momoNumber: String,selectedMobileMoneyMethod:String,selectedMomoNetworkSlug:String,transactionIdentifierPosData: HashMap<String,String>? = null)
    fun momoPollingStatus(transRef: String)
    /**
     * The callback is optional and defaults to null. It receives a Boolean, a nullable
     * VoidResponse and a nullable String.
     */
    fun performVoid(transactionId: String,reason: String,callback: ((Boolean, VoidResponse?, String?) -> Unit)? = null)

}
