/*
 * Declares the callbacks that the transaction flow invokes on its host. The implementer answers
 * them to drive screens, report state and results, and carry out work the flow hands off, such as
 * server requests, reversals, confirmations, RKI and signature submission. A few methods hand back
 * to the flow what only the host holds: the Context, whether a loader is showing, and cancelling a
 * Retrofit call. Three methods declare default arguments, and Kotlin does not let an implementing
 * override restate them, so a caller that omits an argument gets the value declared here.
 */
package com.callabex.transactionstate

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Bundle
import com.callabex.common.enums.CardPresentation
import com.callabex.common.enums.Messages
import com.callabex.common.enums.RestartActions
import com.callabex.common.enums.ReversalReasons
import com.callabex.common.model.ConnectedTerminal
import com.callabex.transactionstate.enums.CardIssuer
import com.callabex.transactionstate.enums.TransactionState
import com.callabex.transactionstate.models.EmvApplication
import com.callabex.transactionstate.models.EodReceipt
import com.callabex.transactionstate.models.PayJustNowReceipt
import com.callabex.transactionstate.models.PaymentLinkReceipt
import com.callabex.transactionstate.models.PrintError
import com.callabex.transactionstate.models.ReceiptData
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.models.TransactionSummary
import com.callabex.transactionstate.network.model.config.Firmware
import com.callabex.transactionstate.network.model.rki.v2.ConfirmRKIRequest
import java.util.HashMap

interface TransactionCallback {
    fun cancelRetrofitCall()
    fun getContext(): Context
    fun isLoaderShowing(): Boolean
    fun onDeviceStatusChanged(deviceStatusChange: String)
    /**
     * presentCardText defaults to Messages.CONTACTLESS, but it comes before the required
     * isRestarting, so a call can only skip it by naming that argument, as in
     * onPresentCard(isRestarting = true).
     */
    fun onPresentCard(
        presentCardText: Messages = Messages.CONTACTLESS,
        isRestarting: Boolean
    )

    fun onApplicationSelection(candidateList: List<EmvApplication>)
    fun onCardPresented(cardPresentation: CardPresentation)
    fun onEnterPin()
    /**
     * The device parameter is nullable, so an implementation has to handle being called with no
     * BluetoothDevice.
     */
    fun onBluetoothDeviceConnected(bluetoothDevice: BluetoothDevice?)
    fun alertUserToRestartTransaction(restartActions: RestartActions, reason: String)
    fun setCurrentTransactionState(transactionState: TransactionState)
    fun onTransactionError(transactionError: TransactionError)
    fun alertTransactionRestart(restartActions: RestartActions, transactionSummary: TransactionSummary)
    fun alertTransactionOutcome(transactionSummary: TransactionSummary)
    fun onFirmwareConfirmation(firmwareConfirmationList: MutableList<Firmware>)
    fun getEmvConfigFromServer()
    fun onCardFallback(cardPresentation: CardPresentation)
    fun confirmTransactionStatus(status: String)
    /**
     * A bare onCancelTransaction() call passes isSilent = false.
     */
    fun onCancelTransaction(isSilent: Boolean = false)
    fun onCustomerPrintSuccess(receiptData: ReceiptData)
    fun onMerchantPrintSuccess(receiptData: ReceiptData)
    fun onPrintEodSuccess(eodReceipt: EodReceipt)
    fun onCustomerPjnPrintSuccess(payJustNowReceipt: PayJustNowReceipt)
    fun onMerchantPjnPrintSuccess(payJustNowReceipt: PayJustNowReceipt)
    fun onCustomerPaymentLinkPrintSuccess(paymentLinkReceipt: PaymentLinkReceipt)
    fun onMerchantPaymentLinkPrintSuccess(paymentLinkReceipt: PaymentLinkReceipt)
    fun onPrintError(printError: PrintError)
    fun setCurrentProgress(currentProgress: String)
    fun onCardIssuerName(cardIssuer: CardIssuer)
    fun requiresCardRemoval(require: Boolean)
    fun confirmRki(confirmRKIRequest: ConfirmRKIRequest)
    fun onDeviceResetAfterConfig()
    fun requestRKI()
    fun onConfirmCardNo(outBundle: Bundle)
    /**
     * This method and submitPinForAPreviousTransaction take java.util.HashMap rather than Map, so
     * a caller holding a read-only Map has to copy it into a HashMap first.
     */
    fun sendTerminalDataOnline(requestMap: HashMap<String, String>)
    fun requestSignature()
    fun sendSignatureSubmitRequest(base64Signature: String)
    fun sessionStatus(sessionStatus: Boolean)
    fun connectedTerminalInfo(connectedTerminal: ConnectedTerminal)
    fun sendReversalRequest(transactionId: String, reversalReasons: ReversalReasons)

    /**
     * As with onPresentCard, shouldDisplayOutcome (default true) comes before the required
     * reversalReasons, so leaving it out means passing reversalReasons by name.
     */
    fun sendReversalRequestWithReferenceId(
        referenceId: String,
        shouldDisplayOutcome: Boolean = true,
        reversalReasons: ReversalReasons
    )
    fun sendConfirmationRequest(transactionId: String)
    fun submitPinForAPreviousTransaction(requestMap: HashMap<String,String>)
    fun performOfflineDecline()
}
