/*
 * Defines how the transaction layer pulls per-transaction data from the host, such as order,
 * table, waiter, tip, POS data and the activity context. It also pushes card prompts, state
 * changes, errors, outcomes, print results, void responses and mobile-money results back to the
 * host. An implementation is registered through Api.setTransactionListener.
 */
package com.callabex.terminal_api.listener

import android.content.Context
import android.text.SpannableStringBuilder

import com.callabex.common.enums.RestartActions
import com.callabex.terminal_api.Api
import com.callabex.transactionstate.enums.TransactionState
import com.callabex.transactionstate.models.EmvApplication
import com.callabex.transactionstate.models.EodReceipt
import com.callabex.transactionstate.models.PayJustNowReceipt
import com.callabex.transactionstate.models.PaymentLinkReceipt
import com.callabex.transactionstate.models.PrintError
import com.callabex.transactionstate.models.ReceiptData
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.models.TransactionSummary
import com.callabex.transactionstate.network.model.callabex_session.Session
import com.callabex.transactionstate.network.model.transaction.response.VoidResponse

interface TransactionListener {

    /**
     * The order, table, waiter, QR-receipt, supervisor, user and terminal date and time getters
     * all return nullable strings.
     */
    fun getOrderID(): String?
    fun getTableNumber(): String?
    fun getWaiterNumber(): String?
    fun getExternalPosData(): Map<String,String>?
    fun getQrReceiptUrl(): String?
    fun getActivityContext(): Context
    /**
     * getPosDataFromQR and getTipAmount may return null when absent.
     */
    fun getPosDataFromQR(): Map<String, String>?
    fun getSupervisorName(): String?
    fun isLoaderShowing(): Boolean
    fun getTipAmount(): Long?
    fun getUserName(): String?
    fun isIntentIntegration(): Boolean
    fun getTerminalDateTime(): String?
    fun getTerminalTimeZone(): String?

    fun alertTransactionErrorNonBlocking(transactionError: TransactionError)
    fun actionSwitchFallback()

    /**
     * Receives the prompt as styled text together with flags for refund and restart.
     */
    fun actionPresentCard(presentCardText: SpannableStringBuilder, isRefundTransaction: Boolean, isRestarting: Boolean)
    fun alertTransactionState(transactionState: TransactionState, isRefund: Boolean)
    fun alertTransactionError(transactionError: TransactionError, isRefund: Boolean)
    fun alertTransactionOutcome(transactionSummary: TransactionSummary, isRefund: Boolean)
    /**
     * Carries no refund flag, unlike the other state, error and outcome alerts.
     */
    fun alertTransactionRestart(
        actionsAfterError: RestartActions,
        transactionSummary: TransactionSummary
    )
    fun actionSignatureRequired(isRefund: Boolean)
    fun alertTransactionRetry(transactionError: TransactionError, isRefund: Boolean)
    fun actionCurrentProgress(progress: String)
    fun alertPrintError(printError: PrintError)
    fun alertCustomerPrintSuccess(ReceiptData: ReceiptData)
    fun alertCustomerPayJustNowPrintSuccess(PayJustNow: PayJustNowReceipt)
    fun alertCustomerPaymentLinkPrintSuccess(payLink: PaymentLinkReceipt)
    /**
     * The merchant-side print callbacks also receive the Api, so an implementation can make
     * further Api calls from them. The customer-side ones get only the receipt.
     */
    fun alertMerchantPrintSuccess(api: Api, ReceiptData: ReceiptData)
    fun alertMerchantPayJustNowSuccess(api: Api, PayJustNow: PayJustNowReceipt)
    fun alertMerchantPaymentLinkPrintSuccess(api: Api, payLink: PaymentLinkReceipt)
    fun alertPrintEodSuccess(eodReceipt: EodReceipt)

    /**
     * Also receives the Api along with the chosen RestartActions value.
     */
    fun actionRestartTransaction(api: Api, restartAction: RestartActions)

    fun alertVoidResponse(voidResponce: VoidResponse)
    /**
     * The list holds the EmvApplication candidates; Api.submitEmvAppSelection takes one of the
     * same type back.
     */
    fun actionEmvAppSelectionRequired(emvApplicationList: List<EmvApplication>, isRefund: Boolean)
    fun actionConfirmCardNumber()
    fun actionConfirmTransactionStatus(status: String)

    fun alertSessionExpiredFromAPI(error:TransactionError)
    fun alertSessionRefreshFromAPI(session: Session)
    fun alertMobileMoneyResponse(
        message: String,
        isAccepted: Boolean,
        transactionError: TransactionError?)
    /**
     * Here the TransactionError is non-null, while alertMobileMoneyResponse accepts a null one.
     */
    fun momoStatusResponse( isAccepted: Boolean, transactionError: TransactionError)

}
