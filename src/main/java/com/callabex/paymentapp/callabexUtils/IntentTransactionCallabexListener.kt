/*
 * Connects the terminal API's transaction callbacks to a point-of-sale app that sent a request by
 * intent, and turns each request into a payment, refund, void or history lookup. The request
 * stored in AppDataConfig.receiveObject drives everything. When the SDK reports INITIALIZED,
 * processIntentAction dispatches on the request type. When it reports TERMINAL_SDK_INITIALIZED,
 * session validation starts, and the login methods recover a session and restart it through
 * sessionRefreshSuccess. Later callbacks move the screen through Navigator and the loader dialog
 * and write the outcome into AppDataConfig.resultObject. sendIntentBackToPos then delivers that
 * result, either through the stored callback or as an activity result, and clears the shared
 * request state. All shared state lives in the AppDataConfig singleton, and UI steps run only when
 * the injected context is the matching activity type.
 */
package com.callabex.paymentapp.callabexUtils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.callabex.common.enums.RestartActions
import com.callabex.common.model.ErrorCode
import com.callabex.common.utils.Logger
import com.callabex.common.utils.TerminalUtils
import com.callabex.commonuilib.screens.settings.RootConfig
import com.callabex.commonuilib.screens.transaction.TransactionItem
import com.callabex.logging.Level
import com.callabex.logging.LoggingUtils
import com.callabex.paymentapp.AppTransactionError
import com.callabex.paymentapp.ApplicationClass
import com.callabex.paymentapp.ErrorFrom
import com.callabex.paymentapp.R
import com.callabex.paymentapp.binder.ColdStartState
import com.callabex.paymentapp.casting.TypeCast
import com.callabex.paymentapp.intent.IntentRequestAction
import com.callabex.paymentapp.intent.errorCodeToIntentErrorCode
import com.callabex.paymentapp.intent.transSummaryToTransaction
import com.callabex.paymentapp.intent.transactionApiToPosTransaction
import com.callabex.paymentapp.repository.Repository
import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.repository.model.network.login.terminal.LoginRequest
import com.callabex.paymentapp.repository.model.network.login.terminal.LoginResponse
import com.callabex.paymentapp.repository.model.network.response.login.ResponseTerminalLogin
import com.callabex.paymentapp.repository.retrofit.NetworkCallBack
import com.callabex.paymentapp.repository.retrofit.SessionRefreshCallBack
import com.callabex.paymentapp.ui.BaseActivity
import com.callabex.paymentapp.ui.IntentActivity
import com.callabex.paymentapp.ui.enterAmount.tip.AddTableBottomFragment
import com.callabex.paymentapp.ui.enterAmount.tip.AddWaiterBottomFragment
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ConnectedTerminalConfig
import com.callabex.paymentapp.utils.LockManager
import com.callabex.paymentapp.utils.Navigator
import com.callabex.paymentapp.utils.QRCodeScanner
import com.callabex.paymentapp.utils.getSupervisors
import com.callabex.paymentapp.utils.isPaymentLinkEnable
import com.callabex.paymentapp.utils.isRefundEnable
import com.callabex.paymentapp.utils.isTableNumberEnable
import com.callabex.paymentapp.utils.isTipEnable
import com.callabex.paymentapp.utils.isWaiterNumberEnable
import com.callabex.terminal_api.Api
import com.callabex.terminal_api.listener.TransactionListener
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
import com.callabex.transactionstate.network.ApiErrorUtil
import com.callabex.transactionstate.network.CallabexServerRef
import com.callabex.transactionstate.network.model.App
import com.callabex.transactionstate.network.model.callabex_session.Session
import com.callabex.transactionstate.network.model.transaction.response.VoidResponse
import com.google.gson.Gson
import com.sysaza.intentApi.model.error.IntentErrorCode
import com.sysaza.intentApi.model.error.IntentMessages
import com.sysaza.intentApi.model.request.RequestType
import com.sysaza.intentApi.model.result.FinalResultStatus
import com.sysaza.intentApi.model.result.ResultObject
import com.sysaza.intentApi.parser.prepareIntentError
import java.io.IOException
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The injected context may be an activity or the application object, so every UI step checks its
 * type before casting, and a non-activity context makes those steps do nothing.
 */
class IntentTransactionCallabexListener @Inject constructor(
    val context: Context,
    val dataStorePref: DataStorePref,
    val repository: Repository,
    private val appInfo: App,
    private val lockManager: LockManager
) : TransactionListener, SessionRefreshCallBack {
    /**
     * Background scope on the IO dispatcher with its own Job, so cancelling that Job cancels
     * everything launched through this scope together.
     */
    val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + Job())
    private lateinit var qrCodeScanner: QRCodeScanner
    private var restartActions: RestartActions? = null
    /**
     * Last status text shown in the loader; a PROCESSING update reuses it rather than replacing
     * it.
     */
    private var currentText: String = "Processing.."

    /**
     * Records every state in AppDataConfig.transactionState first, so other screens can read the
     * latest state whichever branch runs below.
     */
    override fun alertTransactionState(transactionState: TransactionState, isRefundInProcess: Boolean) {
        Log.d(TAG, "alertTransactionState: $transactionState")
        AppDataConfig.transactionState = transactionState
        // PROCESSING keeps the previous text: after SENDING_REVERSAL sets currentText to its
        // description, a following PROCESSING still shows the reversal text instead of
        // "Processing..".
        if (transactionState != TransactionState.PROCESSING) {
            currentText = transactionState.messages.description
        }
        val bundle = Bundle()
        bundle.putBoolean("isRefund", isRefundInProcess)
        when (transactionState) {
            TransactionState.PROCESSING, TransactionState.SENDING_REVERSAL -> {
                showDialogWithText(currentText, isRefundInProcess)
            }

            TransactionState.PRINTING -> {
                showDialogWithText("Printing...", false)
            }

            TransactionState.PRINT_ERROR,
            TransactionState.PRINT_COMPLETED -> {
                // Printing has finished or failed, so the loader opened by the PRINTING branch is
                // closed here.
                val intentActivity = AppDataConfig.intentActivity(if (context is IntentActivity) context else null)
                intentActivity?.customLoaderDialog?.dismissDialog()

            }

            // The SDK is ready, so the pending request is dispatched by type.
            TransactionState.INITIALIZED -> {
                processIntentAction()
            }

            TransactionState.TERMINAL_SDK_INITIALIZED -> {
                // Requires a stored request: `!!` throws if receiveObject is null at this point.
                AppDataConfig.receiveObject!!.actionObject.saleObject?.apply {
                    // A null paymentMode gives null from lowercase(), and the nullable equals
                    // returns false, so only a present mode matching this one value is rejected,
                    // and the method returns before session validation begins.
                    if (paymentMode?.lowercase().equals("maucas", ignoreCase = true)) {
                        AppDataConfig.intentActivity(if (context is BaseActivity) context else null)
                            ?.onValidationError(errorCode = IntentErrorCode.CODE_UNSUPPORTED, message = IntentMessages.UNSUPPORTED_PAYMENT_MODE, data = paymentMode ?: "")
                        return
                    }
                }
                // Resets the update-status flag before the session check runs for this request.
                AppDataConfig.isUpdateStatus = false
                Log.d(TAG, "alertTransactionState: terminal sdk initialized")
                IntentRequestAction.validateExiSessionInformation(context, this, dataStorePref)
            }

            else -> {}
        }
    }

    /**
     * Shows the loader on the UI thread, because SDK callbacks can arrive on other threads; a null
     * text falls back to the dialog's own default message.
     */
    private fun showDialogWithText(dialogText: String? = null, isRefundInProcess: Boolean) {
        AppDataConfig.intentActivity(if (context is IntentActivity) context else null)?.let { intentActivity ->
            intentActivity.customLoaderDialog?.let { customLoader ->
                intentActivity.runOnUiThread {
                    if (dialogText == null) {
                        customLoader.showDialog(isRefundInProcess)
                    } else {
                        customLoader.showDialog(dialogText, isRefundInProcess)
                    }
                }
            }
        }
    }

    /**
     * The instruction text and restart flag are posted to shared live data before navigating, so
     * the card screen can read them when it opens.
     */
    override fun actionPresentCard(presentCardText: SpannableStringBuilder, isRefundInProcess: Boolean, isRestarting: Boolean) {
        Logger.i(TAG, "actionPresentCard: $presentCardText")
        AppDataConfig.cardInstructionMessage.value = Pair(isRestarting, presentCardText)
        val bundle = Bundle()
        bundle.putBoolean("isRefund", isRefundInProcess)
        Navigator.navigateToCardPayment(bundle)
    }

    override fun actionEmvAppSelectionRequired(candidateList: List<EmvApplication>, isRefundInProcess: Boolean) {
        Logger.i(TAG, "actionEmvAppSelectionRequired: $candidateList")
        val bundle = Bundle()
        // Candidate applications travel to the selection screen as a JSON string, because a Bundle
        // cannot hold the list directly.
        bundle.putString("EMV_APP_SELECTION", Gson().toJson(candidateList))
        bundle.putBoolean("isRefund", isRefundInProcess)
        Navigator.navigateToFragCreditType(bundle)
    }

    override fun actionSignatureRequired(isRefundInProcess: Boolean) {
        Logger.i(TAG, "actionSignatureRequired")
        val bundle = Bundle()
        bundle.putBoolean("isRefund", isRefundInProcess)
        Navigator.navigateToSignature(bundle)
        // The loader is closed after navigating so it does not cover the signature screen.
        AppDataConfig.intentActivity(
            if (context is IntentActivity) context else null
        )?.customLoaderDialog?.dismissDialog()
    }

    /**
     * Builds the success result first, so it is ready whenever the outcome screen sends it back to
     * the POS.
     */
    override fun alertTransactionOutcome(transactionSummary: TransactionSummary, isRefundInProcess: Boolean) {
        Logger.i(TAG, "alertTransactionOutcome $transactionSummary")
        AppDataConfig.resultObject = ResultObject(
            receiveAction = AppDataConfig.receiveObject!!.receiveAction,
            transaction = transSummaryToTransaction(transactionSummary),
            finalResultStatus = FinalResultStatus.CODE_SUCCESS,
        )
        LoggingUtils.insertNewEntry(
            context,
            appInfo, Level.INFO,
            "Going to outcome screen",
            "Transaction status is ${transactionSummary.transactionResult}",
            true
        )
        val dataBundle = Bundle().apply {
            putString("SEND_DATA_TO_OUTCOME", Gson().toJson(TypeCast.transSummaryToTransItem(transactionSummary)))
            putBoolean("isRefund", isRefundInProcess)

            // Copies disableReceiptingOnOutcome unchanged into "shouldAllowReceipt" for sale,
            // refund and cashback requests; a missing object gives false, and other request types
            // add no key.
            if (AppDataConfig.receiveObject!!.receiveAction == RequestType.SaleIntent) {
                putBoolean(
                    "shouldAllowReceipt",
                    AppDataConfig.receiveObject!!.actionObject.saleObject?.disableReceiptingOnOutcome ?: false
                )
            } else if (AppDataConfig.receiveObject!!.receiveAction == RequestType.RefundIntent) {
                putBoolean(
                    "shouldAllowReceipt",
                    AppDataConfig.receiveObject!!.actionObject.refundObject?.disableReceiptingOnOutcome ?: false
                )
            } else if (AppDataConfig.receiveObject!!.receiveAction == RequestType.SaleWithCashbackIntent) {
                putBoolean(
                    "shouldAllowReceipt",
                    AppDataConfig.receiveObject!!.actionObject.saleWithCashbackObject?.disableReceiptingOnOutcome
                        ?: false
                )
            }
        }
        Navigator.navigateToFragOutcome(dataBundle)
    }

    override fun actionRestartTransaction(api: Api, restartActions: RestartActions) {
        // Each restart gets a fresh random UUID, so the restarted attempt never reuses an earlier
        // reference.
        api.restartTransaction(UUID.randomUUID().toString(), restartActions)
    }

    /**
     * When no request is stored, the error result falls back to SaleIntent as its request type, so
     * a result can still be built.
     */
    override fun alertTransactionError(transactionError: TransactionError, isRefundInProcess: Boolean) {
        Logger.e(TAG, "actionTransactionError: $transactionError")
        AppDataConfig.resultObject = ResultObject(
            receiveAction = AppDataConfig.receiveObject?.receiveAction ?: RequestType.SaleIntent,
            finalResultStatus = FinalResultStatus.CODE_ERROR,
            intentError = prepareIntentError(
                errorCodeToIntentErrorCode(transactionError.errorCode),
                transactionError.errorDescription
            )
        )
        // Because the status is CODE_ERROR and this call is not from the error screen,
        // sendIntentBackToPos opens the error fragment instead of answering the POS immediately.
        sendIntentBackToPos(callSite = 1)
    }

    /**
     * Retryable errors only open the error fragment with the wrapped error as JSON; resultObject
     * is left unchanged, so nothing is returned to the POS here.
     */
    override fun alertTransactionRetry(transactionError: TransactionError, isRefundInProcess: Boolean) {
        val dataBundle = Bundle()
        dataBundle.putString(
            "SEND_STRING_TO_ERRORFRAGMENT",
            Gson().toJson(AppTransactionError(transactionError = transactionError, errorFrom = ErrorFrom.TRANSACTION_ERROR))
        )
        dataBundle.putBoolean("isRefund", isRefundInProcess)
        Navigator.navigateToFragError(dataBundle)
    }

    override fun alertPrintError(printError: PrintError) {
        Logger.e(TAG, "printerError")
        val activity = if (context is IntentActivity) context else null
        // The alert is shown only when the context is an IntentActivity; otherwise the print error
        // is just logged.
        activity?.showAlertDialog(context = context, code = printError.errorCode, message = printError.errorMessage)
    }

    /**
     * After the merchant copy prints, a confirmation dialog offers the customer copy, which reuses
     * the same bitmap.
     */
    override fun alertMerchantPrintSuccess(api: Api, receiptData: ReceiptData) {
        (if (context is BaseActivity) context else null)?.bitmapForPrint?.let { receiptBitmap ->
            (context as BaseActivity).receiptConfirmationDialog {
                // Flipped before printing so the second print is the customer copy.
                receiptData.isMerchantCopy = false
                api.printReceipt(receiptData, receiptBitmap)
            }
            // Returning skips the low-memory alert, which is reached only when no bitmap is
            // available.
            return
        }
        (if (context is BaseActivity) context else null)?.alertUserForLowMemory()
    }

    override fun alertCustomerPrintSuccess(receiptData: ReceiptData) {
        // Clears the original-customer-receipt flag once a customer copy has printed.
        AppDataConfig.isOriginalCustomerReceipt = false
    }

    override fun alertMerchantPaymentLinkPrintSuccess(api: Api, paymentLinkReceipt: PaymentLinkReceipt) {
    }

    override fun alertCustomerPaymentLinkPrintSuccess(paymentLinkReceipt: PaymentLinkReceipt) {
    }

    override fun actionSwitchFallback() {
        Logger.e(TAG, "actionSwitchFallback")
    }

    override fun actionConfirmCardNumber() {
        Logger.i(TAG, "actionConfirmCardNumber")
    }

    /**
     * The void result carries only the request type and a success status, with no transaction
     * data.
     */
    override fun alertVoidResponse(voidResponse: VoidResponse) {
        AppDataConfig.resultObject = ResultObject(
            receiveAction = AppDataConfig.receiveObject!!.receiveAction,
            finalResultStatus = FinalResultStatus.CODE_SUCCESS,
        )
        sendIntentBackToPos()
    }

    /**
     * Forwarded to the activity only when one can be resolved; otherwise the status is dropped.
     */
    override fun actionConfirmTransactionStatus(status: String) {
        val activity = AppDataConfig.intentActivity(
            if (context is IntentActivity) context else null
        )
        activity?.confirmTransactionStatus(status)
    }

    override fun alertMobileMoneyResponse(responseMessage: String, isAccepted: Boolean, transactionError: TransactionError?) {
    }

    override fun momoStatusResponse(isAccepted: Boolean, transactionError: TransactionError) {
    }

    override fun alertSessionRefreshFromAPI(session: Session) {
    }

    override fun alertSessionExpiredFromAPI(transactionError: TransactionError) {
    }

    override fun actionCurrentProgress(currentProgress: String) {
    }

    /**
     * Answers the POS from AppDataConfig.resultObject; callSite is used only in the log line, to
     * show which caller triggered the reply.
     */
    fun sendIntentBackToPos(isFromErrorScreen: Boolean = false, callSite: Int = -1) {
        Logger.d(TAG, "resultObjectFromCallabexApp:$callSite ${AppDataConfig.resultObject}")
        // resultObject must be set before this call, since `!!` throws on null; statuses other
        // than error and success do nothing.
        when (AppDataConfig.resultObject!!.finalResultStatus) {
            FinalResultStatus.CODE_ERROR -> {
                when {
                    // The error screen calls with true once the user has seen the error, and the
                    // stored error result is then delivered exactly like a success.
                    isFromErrorScreen -> {
                        successIntentBack()
                    }

                    // An application context has no screen to show, so an error result then waits
                    // without navigating or replying.
                    context !is ApplicationClass -> {
                        val intentActivity = if (context is IntentActivity) context else null
                        intentActivity?.runOnUiThread { Navigator.navigateToFragError() }
                    }
                }
            }

            FinalResultStatus.CODE_SUCCESS -> {
                successIntentBack()
            }

            else -> {
            }
        }
    }

    /**
     * Delivers the result and closes the intent activity; it is reached only from
     * sendIntentBackToPos.
     */
    private fun successIntentBack() {
        Log.d(TAG, "successIntentBack - isUsingAidl:${AppDataConfig.isUsingAidl}, res: ${AppDataConfig.resultObject}")

        LoggingUtils.insertNewEntry(
            context, appInfo, Level.INFO,
            "Sending data back to pos app", "Transaction iso response is ${Transaction.getResponseCode()}"
        )

        val intentActivity = AppDataConfig.intentActivity(
            if (context is IntentActivity) context else null
        )
        intentActivity?.customLoaderDialog?.dismissDialog()
        // Request and cold-start state are cleared before the reply, so a new request arriving
        // afterwards does not see the old one.
        AppDataConfig.receiveObject = null
        AppDataConfig.coldStartState = null
        // In binder mode the reply goes through the stored callback, and the flag is reset so the
        // next request defaults to the activity-result path.
        if (AppDataConfig.isUsingAidl) {
            sendAppropriateResponseBackToPos()
            AppDataConfig.isUsingAidl = false
        } else {
            AppDataConfig.intentActivity(
                if (context is IntentActivity) context else null
            )?.let {
                // The whole ResultObject is serialized to JSON under "resulting_key", which the
                // calling app reads from the result intent.
                val dataIntent = Intent().apply {
                    putExtra(
                        "resulting_key",
                        Gson().toJson(AppDataConfig.resultObject)
                    )
                }
                it.setResult(Activity.RESULT_OK, dataIntent)
                // Close the current intent activity
                Log.d(TAG, "finishAndRemoveTask")
                // Cleared only after serialization into the intent, and before finishing, so the
                // same result is never sent twice.
                AppDataConfig.resultObject = null
                it.finishAndRemoveTask()
            }
        }
    }

    override fun alertPrintEodSuccess(eodReceipt: EodReceipt) {
        Toast.makeText(context, "Receipt printing success", Toast.LENGTH_SHORT).show()
    }


    /**
     * Reloads global settings for the API before restarting the session, so the new session uses
     * current settings.
     */
    override fun sessionRefreshSuccess(api: Api, requestName: String?, session: Session) {
        IntentRequestAction.globalSettingsForApi(context)
        api.startSession(true)
    }

    override fun sessionNotAvailable(transactionError: TransactionError) {
        // An empty description with serialOnlyFailed set sends recovery through the activation-pin
        // lookup in onApiFailure instead of an error reply.
        onApiFailure("", true)
    }


    /**
     * Returns the POS extra data of the current request with each value turned into a String, for
     * example 12 becomes "12"; request types without such data give null.
     */
    override fun getExternalPosData(): Map<String, String>? {
        return when (AppDataConfig.receiveObject?.receiveAction) {
            RequestType.SaleIntent -> {
                AppDataConfig.receiveObject!!.actionObject.saleObject?.externalPosData?.map {
                    it.key to it.value.toString()
                }?.toMap()
            }

            RequestType.SaleWithCashbackIntent -> {
                AppDataConfig.receiveObject!!.actionObject.saleWithCashbackObject?.externalPosData?.map {
                    it.key to it.value.toString()
                }?.toMap()
            }

            RequestType.RefundIntent -> {
                AppDataConfig.receiveObject!!.actionObject.refundObject?.externalPosData?.map {
                    it.key to it.value.toString()
                }?.toMap()
            }

            RequestType.VoidIntent -> {
                AppDataConfig.receiveObject!!.actionObject.voidObject?.externalPosData?.map {
                    it.key to it.value.toString()
                }?.toMap()
            }

            else -> {
                null
            }
        }
    }

    /**
     * Zero or a negative tip is reported as no tip at all: tipLong 0 gives null, 150 gives 150.
     */
    override fun getTipAmount(): Long? = if (AppDataConfig.tipLong > 0) AppDataConfig.tipLong else null

    /**
     * An empty table number counts as absent: "" gives null, "7" gives "7".
     */
    override fun getTableNumber(): String? {
        AppDataConfig.tableNumber.value?.let {
            if (it.length > 0)
                return AppDataConfig.tableNumber.value
        }
        return null
    }

    override fun getWaiterNumber(): String? {
        AppDataConfig.waiterNumber.value?.let {
            if (it.length > 0)
                return AppDataConfig.waiterNumber.value
        }
        return null
    }

    override fun getOrderID(): String? {
        return null
    }

    override fun getUserName(): String? {
        return null
    }

    override fun getSupervisorName(): String? = null

    override fun getQrReceiptUrl(): String? = AppDataConfig.qrReceiptUrl


    /**
     * The restart screen gets the transaction as JSON, the restart action by enum name, and a
     * refund flag derived from the transaction type.
     */
    override fun alertTransactionRestart(restartActions: RestartActions, transactionSummary: TransactionSummary) {
        val dataBundle = Bundle()
        dataBundle.putString("SEND_DATA_TO_OUTCOME", Gson().toJson(TypeCast.transSummaryToTransItem(transactionSummary)))
        dataBundle.putString("restart_action", restartActions.name)
        dataBundle.putBoolean("isRefund", transactionSummary.transactionType == TransactionType.REFUND)
        Navigator.navigateToFragRestartTransaction(dataBundle)
    }

    /**
     * Writes one error log entry holding the error shown to the user, the throwable, and its stack
     * trace joined one frame per line.
     */
    fun logEntryForThrowable(t: Throwable, displayError: TransactionError) {
        LoggingUtils.insertNewEntry(
            context, appInfo, Level.ERROR,
            "Could not get / parse response from server.", "Showing $displayError to user.\n$t\n${t.stackTrace.joinToString("\n")}"
        )
    }

    /**
     * Same error result as alertTransactionError, tagged with a different callSite for the log.
     */
    private fun navigateToError(transactionError: TransactionError) {
        AppDataConfig.resultObject = ResultObject(
            receiveAction = AppDataConfig.receiveObject?.receiveAction ?: RequestType.SaleIntent,
            finalResultStatus = FinalResultStatus.CODE_ERROR,
            intentError = prepareIntentError(
                errorCodeToIntentErrorCode(transactionError.errorCode),
                transactionError.errorDescription
            )
        )
        sendIntentBackToPos(callSite = 4)
    }


    //********************************************************************************************************** Helper Methods ********************************************************************************************
    fun onApiFailure(errorDes: String, serialOnlyFailed: Boolean = false, isProcessingInBackground: Boolean = false) {
        // With serialOnlyFailed, failure is treated as a missing session to recover by pin login;
        // otherwise an API_ERROR result is returned to the POS.
        if (serialOnlyFailed) {
            // Takes the first non-null pin among sale, cashback, refund, void and transaction
            // objects; a sale with pin "" stops the chain there because "" is not null, and then
            // fails the length check below.
            val exiNumber = AppDataConfig.receiveObject!!.actionObject.saleObject?.merchantActivationPin
                ?: AppDataConfig.receiveObject!!.actionObject.saleWithCashbackObject?.merchantActivationPin
                ?: AppDataConfig.receiveObject!!.actionObject.refundObject?.merchantActivationPin
                ?: AppDataConfig.receiveObject!!.actionObject.voidObject?.merchantActivationPin
                ?: AppDataConfig.receiveObject!!.actionObject.transactionObject?.merchantActivationPin
            // A non-empty pin starts pin login; "" or no pin at all falls through to the
            // activation screen.
            if (exiNumber != null && exiNumber.length > 0)
                loginTerminalWithExi(exiNumber)
            else {
                // A PrepareNextTransaction request has no visible flow, so it never opens the
                // activation screen.
                if (AppDataConfig.receiveObject!!.receiveAction != RequestType.PrepareNextTransaction) {
                    (context as? IntentActivity)?.let {
                        it.runOnUiThread { Navigator.navigateToActivate() }
                    }
                }
            }
        } else {
            // Background work and PrepareNextTransaction never reply to the POS with this error;
            // they fail silently here.
            if (AppDataConfig.receiveObject!!.receiveAction != RequestType.PrepareNextTransaction && !isProcessingInBackground) {
                AppDataConfig.resultObject = ResultObject(
                    receiveAction = AppDataConfig.receiveObject!!.receiveAction,
                    finalResultStatus = FinalResultStatus.CODE_ERROR,
                    intentError = prepareIntentError(
                        IntentErrorCode.API_ERROR,
                        errorDes
                    )
                )
                sendIntentBackToPos(callSite = 13)
            }
        }

    }

    /**
     * Loads amounts from the stored request into AppDataConfig and then starts the matching flow
     * for sale, cashback, refund or prepare-next requests.
     */
    fun preRegistrationTran() {
        // Reset first so an order id from an earlier request cannot carry over when this request
        // has no merchantTransactionId.
        AppDataConfig.orderId = null
        when (AppDataConfig.receiveObject?.receiveAction) {
            RequestType.SaleIntent -> {
                AppDataConfig.receiveObject!!.actionObject.saleObject?.let {
                    AppDataConfig.transAmountLong = it.amount
                }
                AppDataConfig.receiveObject!!.actionObject.saleObject?.tipAmount?.let {
                    AppDataConfig.tipLong = it
                }
                AppDataConfig.receiveObject!!.actionObject.saleObject?.externalPosData?.get("merchantTransactionId")?.let {
                    AppDataConfig.orderId = it.toString()
                }
                AppDataConfig.receiveObject!!.actionObject.saleObject?.redirectText?.let { redirectText ->
                    AppDataConfig.redirectText = redirectText.toString()
                }
                // The tips setting is saved without blocking this flow; the launch is not awaited,
                // so the save may finish after the steps below.
                GlobalScope.launch {
                    dataStorePref.storeConfigTips(AppDataConfig.rootConfig?.safeFeatures?.safeTips == true)
                }
                // A sale in "payment_link" mode goes to the QR flow and skips all table, waiter
                // and tip prompts.
                if (AppDataConfig.receiveObject!!.actionObject.saleObject?.paymentMode.equals("payment_link", ignoreCase = true)) {
                    launchQrDialog()
                    return
                }
                //Here we are checking capability set key via internal settings and coming pos data
                val isTableNumberAdded =
                    AppDataConfig.receiveObject!!.actionObject.saleObject?.externalPosData?.get("tableNumber")?.toString()?.length
                        ?: 0 > 0
                val isWaiterNumberAdded =
                    AppDataConfig.receiveObject!!.actionObject.saleObject?.externalPosData?.get("waiterNumber")?.toString()?.length
                        ?: 0 > 0
                // Each isXAdded flag is (length ?: 0) > 0, so a missing key or "" counts as not
                // supplied and "12" counts as supplied; the table sheet also covers the waiter
                // prompt when that is enabled and absent.
                if (isTableNumberEnable() && !isTableNumberAdded) {
                    AddTableBottomFragment(isTipEnable(),
                        isWaiterNumberEnable() && !isWaiterNumberAdded).show(
                        (context as AppCompatActivity).supportFragmentManager,
                        "TableWaiterFragment"
                    )
                    return
                }
                AppDataConfig.rootConfig?.safeFeatures?.safeWaiterNumber
                // Reached only when the table sheet was not shown; each sheet returns so no
                // transaction starts while it is open.
                if (isWaiterNumberEnable() && !isWaiterNumberAdded) {
                    AddWaiterBottomFragment(isTipEnable()).show(
                        (context as AppCompatActivity).supportFragmentManager,
                        "TableWaiterFragment"
                    )
                    return
                }
                // The tip screen opens only when tips are enabled and the POS sent no tip; a tip
                // of 0 from the POS counts as supplied and skips the screen.
                if (isTipEnable() && AppDataConfig.receiveObject!!.actionObject.saleObject?.tipAmount == null) {
                    AppDataConfig.liveTransAmount.value = AppDataConfig.transAmountLong
                    Navigator.navigateToTip()
                } else {
                    // With tips enabled the charged total includes the tip, for example 1000 plus
                    // 150 starts a transaction for 1150; with tips disabled only 1000 is charged.
                    AppDataConfig.intentActivity(if (context is IntentActivity) context else null)?.api?.let { api ->
                        TransactionUtil.startTransaction(api, UUID.randomUUID().toString(), if (isTipEnable()) AppDataConfig.transAmountLong + AppDataConfig.tipLong else AppDataConfig.transAmountLong)
                    }
                }
            }

            RequestType.SaleWithCashbackIntent -> {
                AppDataConfig.receiveObject!!.actionObject.saleWithCashbackObject?.let {
                    AppDataConfig.transAmountLong = it.amount
                }
                AppDataConfig.receiveObject!!.actionObject.saleWithCashbackObject?.otherAmount?.let {
                    AppDataConfig.cashBackLong = it
                }
                // Zeroed so getTipAmount reports no tip to the SDK for a cashback transaction.
                AppDataConfig.tipLong = 0
                AppDataConfig.intentActivity(if (context is IntentActivity) context else null)?.api?.let { api ->
                    TransactionUtil.startTransactionWithCashback(api, UUID.randomUUID().toString(), AppDataConfig.transAmountLong, AppDataConfig.cashBackLong)
                }
            }

            RequestType.RefundIntent -> {
                AppDataConfig.receiveObject!!.actionObject.refundObject?.let {
                    AppDataConfig.transAmountLong = it.amount
                }
                val transactionId = AppDataConfig.receiveObject!!.actionObject.refundObject?.transactionId ?: ""
                // A refund needs both the refund feature and at least one supervisor; otherwise a
                // setup error is shown instead. A missing transaction id is passed as "".
                if (isRefundEnable() && !getSupervisors().isNullOrEmpty()) {
                    AppDataConfig.intentActivity(if (context is IntentActivity) context else null)?.verifyTransaction(transactionId)
                } else {
                    AppDataConfig.intentActivity(
                        if (context is BaseActivity) context else null
                    )?.onValidationError(
                        errorCode = IntentErrorCode.TERMINAL_NOT_SETUP,
                        message = IntentMessages.GENERAL_ERROR,
                        data = "To process a refund, a terminal supervisor must be set up and refunds must be enabled. Please reach out to Peach support to set up the supervisor and enable refunds."
                    )
                }
            }

            // Marks pre-registration as in progress; handlePreRegisterResult moves the state to
            // READY_TO_TRANSACT when pre-registration succeeds.
            RequestType.PrepareNextTransaction -> {
                AppDataConfig.coldStartState = ColdStartState.CALLABEX_PRE_REGISTRATION
                preRegisterTransaction(TransactionType.SALE, null)
            }

            else -> {}
        }
    }

    /**
     * Pre-registers a transaction with the server; success continues in handlePreRegisterResult
     * and failure goes to onApiFailure as a plain API error.
     */
    private fun preRegisterTransaction(transactionType: TransactionType, amount: Long?) {
        TransactionUtil.preRegisterTransaction(context,
            repository,
            transactionType,
            amount,
            ConnectedTerminalConfig.currencyCodeObject,
            !AppDataConfig.isUsingAidl,
            true,
            null,
            object : NetworkCallBack {
                override fun success(requestName: String?, response: Any?) {
                    handlePreRegisterResult()
                }

                override fun failed(transactionError: TransactionError, throwable: Throwable?) {
                    throwable?.let { logEntryForThrowable(it, transactionError) }
                    onApiFailure(transactionError.errorDescription)
                }
            })
    }

    /**
     * Starts the real transaction once pre-registration has succeeded, using values held in
     * AppDataConfig.
     */
    fun handlePreRegisterResult() {
        when (AppDataConfig.receiveObject?.receiveAction) {
            RequestType.SaleIntent -> {
                // referenceid, qrReceiptUrl and appGeneratedReferenceId must all be non-null here,
                // since `!!` throws; the sale amount again adds tipLong to the base amount.
                AppDataConfig.intentActivity(
                    if (context is IntentActivity) context else null
                )?.api?.let { api ->
                    TransactionUtil.startTransaction(
                        api,
                        AppDataConfig.referenceid!!,
                        AppDataConfig.transAmountLong + AppDataConfig.tipLong,
                        AppDataConfig.qrReceiptUrl!!,
                        AppDataConfig.appGeneratedReferenceId!!
                    )
                }
            }

            RequestType.SaleWithCashbackIntent -> {
                AppDataConfig.intentActivity(
                    if (context is IntentActivity) context else null
                )?.api?.let { api ->
                    TransactionUtil.startTransactionWithCashback(
                        api,
                        AppDataConfig.referenceid!!,
                        AppDataConfig.transAmountLong,
                        AppDataConfig.cashBackLong,
                        AppDataConfig.qrReceiptUrl!!
                    )
                }
            }

            RequestType.RefundIntent -> {
                AppDataConfig.intentActivity(
                    if (context is IntentActivity) context else null
                )?.api?.let { api ->
                    TransactionUtil.startRefundTransaction(
                        api, UUID.randomUUID().toString(),
                        AppDataConfig.transAmountLong,
                        AppDataConfig.receiveObject!!.actionObject.refundObject?.transactionId.toString()
                    )
                }
            }

            // Nothing is charged for this request type; it only records that the terminal can
            // transact.
            RequestType.PrepareNextTransaction -> {
                AppDataConfig.coldStartState = ColdStartState.READY_TO_TRANSACT
            }

            else -> {
            }
        }
    }

    /**
     * Returns true when the configured payment features allow the stored request; most refusals
     * also show an unauthorized error on the activity before returning false.
     */
    fun validateIntentRequestWithAllowedSettings(): Boolean {
        val type = AppDataConfig.receiveObject?.receiveAction
        val paymentFeatures = AppDataConfig.settingInfo?.paymentFeatures
        Logger.d(TAG, "validateIntentRequestWithAllowedSettings for $type, paymentFeatures=$paymentFeatures")
        // With no stored request this returns false without showing any error.
        AppDataConfig.receiveObject ?: run {
            Logger.d(TAG, "false (object is null)")
            return false
        }
        when (AppDataConfig.receiveObject!!.receiveAction) {
            RequestType.SaleIntent -> {
                // A sale needs the sale feature enabled; if the POS sent a tip, tips must also be
                // allowed. For example, a sale with tip 200 and allow-tips off falls through to
                // the unauthorized error.
                AppDataConfig.settingInfo?.paymentFeatures?.transactionSalePurchase?.takeIf { it }?.let {
                    AppDataConfig.receiveObject!!.actionObject.saleObject?.tipAmount?.let {
                        AppDataConfig.settingInfo?.paymentFeatures?.transactionAllowTips?.takeIf { it }?.let {
                            Logger.d(TAG, "true")
                            return true
                        }
                        Logger.d(TAG, "transactionAllowTips not enabled")
                        Logger.d(TAG, "transactionSalePurchase not enabled")
                    } ?: run {
                        Logger.d(TAG, "true")
                        return true
                    }
                } ?: run {
                    Logger.d(TAG, "transactionSalePurchase not enabled")
                }
            }

            RequestType.SaleWithCashbackIntent -> {
                // A null or false cashback flag falls through to the unauthorized error at the end
                // of the method.
                AppDataConfig.settingInfo?.paymentFeatures?.transactionAllowCashBack?.takeIf { it }?.let {
                    Logger.d(TAG, "true")
                    return true
                } ?: run {
                    Logger.d(TAG, "transactionAllowCashBack not enabled")
                }
            }

            // Any one of the three refund settings is enough: only partial-matched enabled still
            // returns true.
            RequestType.RefundIntent -> {
                AppDataConfig.settingInfo?.paymentFeatures?.transactionRefundUnmatchedTransactions?.takeIf { it }?.let {
                    Logger.d(TAG, "true")
                    return true
                } ?: AppDataConfig.settingInfo?.paymentFeatures?.transactionRefundPartialMatchedTransactions?.takeIf { it }?.let {
                    Logger.d(TAG, "true")
                    return true
                } ?: AppDataConfig.settingInfo?.paymentFeatures?.transactionRefundMatchedTransactions?.takeIf { it }?.let {
                    Logger.d(TAG, "true")
                    return true
                } ?: run {
                    Logger.d(TAG, "refund not enabled")
                }
            }

            // A PrepareNextTransaction refusal returns false here, before the unauthorized error,
            // so the POS is not shown that error.
            RequestType.PrepareNextTransaction -> {
                AppDataConfig.settingInfo?.paymentFeatures?.transactionSalePurchase?.takeIf { it }?.let {
                    Logger.d(TAG, "true")
                    return true
                } ?: run {
                    Logger.d(TAG, "transactionSalePurchase not enabled")
                    Logger.d(TAG, "false")
                    return false
                }
            }

            // A void needs both a transaction id in the request and the void feature enabled.
            RequestType.VoidIntent -> {
                AppDataConfig.receiveObject!!.actionObject.voidObject?.transactionId?.let {
                    AppDataConfig.settingInfo?.paymentFeatures?.transactionVoid?.takeIf { it }?.let {
                        Logger.d(TAG, "true")
                        return true
                    } ?: run {
                        Logger.d(TAG, "transactionVoid not enabled")
                    }
                } ?: run {
                    Logger.d(TAG, "transactionVoid not enabled")
                }
            }

            // History requests are always allowed, with no setting checked.
            RequestType.LastTransactionIntent, RequestType.SearchTransaction -> {
                Logger.d(TAG, "true")
                return true
            }

            // Unknown requests are refused without showing an error.
            RequestType.Unknown -> {
                Logger.d(TAG, "false")
                return false
            }

            else -> {}
        }

        // Shared refusal for every fall-through case above.
        AppDataConfig.intentActivity(
            if (context is BaseActivity) context else null
        )?.onValidationError(
            errorCode = IntentErrorCode.UN_AUTHORIZED_ACTION_TO_PAYMENT_APP,
            message = IntentMessages.UNAUTHORIZED_ACTION
        )
        Logger.d(TAG, "false")
        return false
    }

    /**
     * Starts a sale directly, without pre-registration and with "" as the last argument; a
     * positive tipLong instead rejects the request as unauthorized.
     */
    fun handleSaleIntentRequest() {
        val saleObject = AppDataConfig.receiveObject!!.actionObject.saleObject
        saleObject?.let {
            AppDataConfig.transAmountLong = it.amount
        }
        saleObject?.tipAmount?.let {
            AppDataConfig.tipLong = it
        }
        // The check reads AppDataConfig.tipLong after the request's tip has been copied into it,
        // so any positive tip from the request rejects the sale.
        if (AppDataConfig.tipLong > 0) {
            AppDataConfig.intentActivity(
                if (context is BaseActivity) context else null
            )?.onValidationError(
                errorCode = IntentErrorCode.UN_AUTHORIZED_ACTION_TO_PAYMENT_APP,
                message = IntentMessages.UNAUTHORIZED_ACTION
            )
        } else {
            AppDataConfig.intentActivity(
                if (context is IntentActivity) context else null
            )?.api?.let { api ->
                TransactionUtil.startTransaction(api, UUID.randomUUID().toString(), AppDataConfig.transAmountLong, "")
            }
        }
    }

    /**
     * Starts a refund only when the request carries a transaction id; otherwise nothing happens.
     */
    private fun processRefund() {
        AppDataConfig.receiveObject!!.actionObject.refundObject?.transactionId?.let { transactionId ->
            AppDataConfig.intentActivity(
                if (context is IntentActivity) context else null
            )?.api?.let { api ->
                TransactionUtil.startRefundTransaction(
                    api, UUID.randomUUID().toString(),
                    AppDataConfig.transAmountLong,
                    transactionId
                )
            }
        }
    }

    /**
     * Builds a toast saying the feature is locked, with the remaining-minutes part in bold red,
     * and shows it on the main thread.
     */
    private suspend fun showLockMessage(feature: String) {
        val remaining: Long = lockManager.getRemainingMinutes()
        val message = "$feature feature temporarily locked due to multiple failed PIN attempts. Please try again in $remaining minutes"
        val spannable = SpannableString(message)
        // The span starts at the first match of the number: with 5 minutes left it covers "5
        // minutes", from the index of "5" plus the 9 characters of that phrase.
        val startIndex = message.indexOf(remaining.toString())
        val endIndex = startIndex + "$remaining minutes".length
        spannable.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(Color.RED), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Toasts must be shown on the main thread, and only for a live activity, so a finishing or
        // destroyed activity skips the toast.
        withContext(Dispatchers.Main) {
            if (context is AppCompatActivity) {
                (context as AppCompatActivity).let { activity ->
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        Toast.makeText(activity, spannable, Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    /**
     * Needs initializedQrScanner to have run first, because reading the lateinit scanner before
     * that throws UninitializedPropertyAccessException.
     */
    fun launchQrDialog() {
        if (AppDataConfig.isPaymentLinkFromIntent && isValidConfig(AppDataConfig.rootConfig)) {
            //qr code payment
            qrCodeScanner.launchQrCodePayment()
        } else {
            navigateToNotSetupError()
        }
    }

    private fun navigateToNotSetupError() {
        AppDataConfig.intentActivity(
            if (context is BaseActivity) context else null
        )?.onValidationError(
            errorCode = IntentErrorCode.TERMINAL_NOT_SETUP,
            message = IntentMessages.TERMINAL_NOT_SETUP
        )
    }

    /**
     * Supplies the scanner that launchQrDialog uses; it must be called before any payment-link
     * sale arrives.
     */
    fun initializedQrScanner(qrCodeScanner: QRCodeScanner) {
        this.qrCodeScanner = qrCodeScanner
    }

    /**
     * Dispatches the stored request by type: payment requests go through preRegistrationTran, a
     * void goes straight to the API, and history requests query the repository.
     */
    fun processIntentAction() {
        Log.d(TAG, "processIntentAction - ${AppDataConfig.receiveObject?.receiveAction}")
        when (AppDataConfig.receiveObject?.receiveAction) {
            null -> {
                Log.w(TAG, "no request")
            }

            RequestType.SaleIntent, RequestType.SaleWithCashbackIntent, RequestType.RefundIntent, RequestType.PrepareNextTransaction -> {
                preRegistrationTran()
            }

            // The void outcome comes back later through alertVoidResponse; without a transaction
            // id nothing is sent.
            RequestType.VoidIntent -> {
                AppDataConfig.receiveObject!!.actionObject.voidObject?.transactionId?.let {
                    AppDataConfig.intentActivity(
                        if (context is IntentActivity) context else null
                    )?.api?.performVoid(it, "", null)
                }
            }

            RequestType.SearchTransaction, RequestType.LastTransactionIntent -> {
                // The loader shows while history loads; sendIntentBackToPos later closes it
                // through successIntentBack.
                showDialogWithText(context.resources.getString(R.string.loading_transactions), false)
                // The boolean separates a filtered search from a last-transaction request, which
                // both use the same repository call.
                TransactionUtil.getTransactionHistory(
                    repository,
                    AppDataConfig.receiveObject!!.actionObject.transactionObject?.searchMap,
                    AppDataConfig.receiveObject?.receiveAction == RequestType.SearchTransaction,
                    object : NetworkCallBack {
                        @Suppress("UNCHECKED_CAST")
                        override fun success(requestName: String?, response: Any?) {
                            AppDataConfig.resultObject = ResultObject(
                                receiveAction = AppDataConfig.receiveObject!!.receiveAction,
                                posTransactionList = transactionApiToPosTransaction(response as MutableList<TransactionItem>),
                                finalResultStatus = FinalResultStatus.CODE_SUCCESS,
                            )
                            sendIntentBackToPos(callSite = 15)
                        }

                        override fun failed(transactionError: TransactionError, throwable: Throwable?) {
                            // An unauthorized reply starts a session fetch using the serial number
                            // only, with no activation code; other failures return an API error to
                            // the POS.
                            if (transactionError.errorCode == ErrorCode.CODE_UNAUTHORIZED) {
                                loginTerminal("", true)
                            } else {
                                throwable?.let { logEntryForThrowable(it, transactionError) }
                                onApiFailure(transactionError.errorDescription, false)
                            }
                        }
                    }
                )
            }

            else -> {}
        }
    }

    /**
     * Sends the result through the callback method that matches the result's request type, then
     * clears the result and finishes the activity whether or not anything was sent.
     */
    private fun sendAppropriateResponseBackToPos() {
        var sent = false
        Log.d(TAG, "sendAppropriateResponseBackToPos receiveAction=${AppDataConfig.receiveObject?.receiveAction}, cb=AppDataConfig.callabexIntentCallback")

        // Without a registered callback or a result type, nothing is sent and only the warning
        // below is logged.
        if (AppDataConfig.callabexIntentCallback != null) {
            if (AppDataConfig.resultObject?.receiveAction != null) {
                val intentResponse = mutableMapOf<String, String>()
                intentResponse["resulting_key"] = Gson().toJson(AppDataConfig.resultObject)
                when (AppDataConfig.resultObject!!.receiveAction) {
                    RequestType.SaleIntent -> {
                        AppDataConfig.callabexIntentCallback!!.alertSaleResponse(intentResponse)
                        sent = true
                    }
                    RequestType.SaleWithCashbackIntent -> {
                        AppDataConfig.callabexIntentCallback!!.alertSaleWithCashbackResponse(intentResponse)
                        sent = true
                    }
                    RequestType.RefundIntent -> {
                        AppDataConfig.callabexIntentCallback!!.alertRefundResponse(intentResponse)
                        sent = true
                    }
                    RequestType.VoidIntent -> {
                        AppDataConfig.callabexIntentCallback!!.alertVoidResponse(intentResponse)
                        sent = true
                    }
                    RequestType.SearchTransaction -> {
                        AppDataConfig.callabexIntentCallback!!.alertSearchTransactionResponse(intentResponse)
                        sent = true
                    }
                    // These types have no callback method, and are counted as sent so no warning
                    // is logged.
                    RequestType.PrepareNextTransaction, RequestType.Unknown -> {
                        sent = true
                    }
                    RequestType.LastTransactionIntent -> {
                        AppDataConfig.callabexIntentCallback!!.alertLastTransaction(intentResponse)
                        sent = true
                    }
                    else -> {}
                }
            }
        }
        // Cleared even when nothing was sent, so a stale result cannot be delivered for the next
        // request.
        AppDataConfig.resultObject = null
        if (sent) {
            Log.d(TAG, "sendAppropriateResponseBackToPos: sent response")
        } else {
            Log.w(TAG, "sendAppropriateResponseBackToPos: response not sent no callabexIntentCallback or unknown receiveAction")
        }
        val intentActivity = AppDataConfig.intentActivity(
            if (context is IntentActivity) context else null
        )
        intentActivity?.let {
            Log.d(TAG, "finish")
            // The activity is finished without removing its task, unlike the activity-result path.
            it.finish()
        }
    }

    /**
     * Enqueues the call already stored in AppDataConfig.currentCall, read as a terminal-login
     * call; a successful reply with a session restarts it through sessionRefreshSuccess.
     */
    @Suppress("UNCHECKED_CAST")
    fun loginTerminal(activationCode: String, withOnlySerialNumber: Boolean = false) {
        // The loader text depends on the mode: fetching an existing session when only the serial
        // number is used, creating one otherwise.
        if (context is IntentActivity) {
            context.runOnUiThread {
                val intentActivity = if (context is IntentActivity) context else null
                intentActivity?.let {
                    it.customLoaderDialog?.showDialog(if (withOnlySerialNumber) "Fetching your session information..." else "Creating your session", false)
                }
            }
        }

        // Without a terminal serial number no call is made and the loader stays open.
        ConnectedTerminalConfig.funConnectTerminalInfo().serialNumber?.let {
            (AppDataConfig.currentCall as Call<ResponseTerminalLogin>?)?.enqueue(object : Callback<ResponseTerminalLogin> {
                override fun onResponse(call: Call<ResponseTerminalLogin>, response: Response<ResponseTerminalLogin>) {
                    when {
                        response.isSuccessful -> {
                            // An HTTP success still needs a body status of "200"; other statuses
                            // report the body's prompt, and a body without a prompt reports
                            // nothing.
                            if (response.body()?.response?.status?.toInt() == 200) {
                                response.body()?.session?.let { session ->
                                    (if (context is BaseActivity) context else null)?.api?.let { api ->
                                        this@IntentTransactionCallabexListener.sessionRefreshSuccess(api, "", session)
                                    }
                                }
                            } else {
                                // withOnlySerialNumber is passed as serialOnlyFailed, so
                                // serial-only failures turn into the pin-recovery path.
                                response.body()?.response?.prompt?.let { onApiFailure(it, withOnlySerialNumber) }
                            }
                        }

                        // A server error body is parsed into a description; the error's server
                        // reference is built from the request URL, HTTP code, app info and method.
                        response.errorBody() != null -> {
                            response.errorBody()?.string()?.let { json ->
                                onApiFailure(
                                    errorDes = ApiErrorUtil.returnBaseError(
                                        json,
                                        CallabexServerRef(
                                            call.request().url.toString(),
                                            response.code().toString(), appInfo,
                                            call.request().method
                                        )
                                    ).errorDescription, withOnlySerialNumber
                                )
                            }
                        }

                        else -> {
                            onApiFailure(response.message(), withOnlySerialNumber)
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseTerminalLogin>, t: Throwable) {
                    // An IOException whose message contains "cancel" is treated as a cancelled
                    // call and ignored, so no error reaches the POS.
                    if (t is IOException && t.localizedMessage?.contains("cancel", ignoreCase = true) == true) {
                        Log.e(TAG, "onFailure: call cancelled")
                        return@onFailure
                    }
                    val transactionError = ApiErrorUtil.getTransactionErrorFromThrowable(
                        t,
                        CallabexServerRef(call.request().url.toString(), appInfo = appInfo, methodName = call.request().method)
                    )
                    logEntryForThrowable(t, transactionError)
                    onApiFailure(t.message ?: t.toString(), withOnlySerialNumber)
                }
            })
        }
    }

    /**
     * Checks whether the Peach credentials are complete and payment links are enabled.
     * @param rootConfig The [RootConfig] to be validated.
     * @return [Boolean] indicating whether the PeachConfig values are usable for payment links
     */
    fun isValidConfig(rootConfig: RootConfig?): Boolean {
        // Each Peach credential must be non-blank, so a clientId of " " fails, and payment links
        // must also be enabled.
        return listOf(
            rootConfig?.safeCredentials?.safePeach?.clientId,
            rootConfig?.safeCredentials?.safePeach?.merchantId,
            rootConfig?.safeCredentials?.safePeach?.clientSecret,
        ).none { it.isNullOrBlank() } && isPaymentLinkEnable()
    }

    /**
     * Logs in with the terminal serial number and the given pin, and stores the new call in
     * AppDataConfig.currentCall, where loginTerminal also reads it.
     */
    @Suppress("UNCHECKED_CAST")
    fun loginTerminalWithExi(userPin: String) {
        if (context !is ApplicationClass && context is IntentActivity) {
            context.runOnUiThread {
                (context as IntentActivity).customLoaderDialog?.showDialog("Creating your session", false)
            }
        }
        // Without a serial number no request is made.
        ConnectedTerminalConfig.funConnectTerminalInfo().serialNumber?.let { serialNumber ->
            AppDataConfig.currentCall = repository.exiTerminalLogin(LoginRequest(serialNumber, userPin))
            (AppDataConfig.currentCall as Call<LoginResponse>?)?.enqueue(object : Callback<LoginResponse> {
                override fun onResponse(call: Call<LoginResponse>, response: Response<LoginResponse>) {
                    if (response.isSuccessful) {
                        // The login body is kept in AppDataConfig before the session restarts, and
                        // is persisted in the background without waiting for the save.
                        AppDataConfig.exiSessionInfo = response.body() as LoginResponse
                        GlobalScope.launch {
                            storeExiLoginSession(response, userPin)
                        }
                        AppDataConfig.intentActivity(
                            if (context is IntentActivity) context else null
                        )?.api?.let {
                            // An empty Session is passed, since sessionRefreshSuccess reloads
                            // settings and starts the session without reading it.
                            sessionRefreshSuccess(it, "", Session())
                        }
                    } else {
                        // HTTP errors report with serialOnlyFailed set to true, so they go back
                        // through the pin lookup in onApiFailure.
                        response.errorBody()?.let {
                            onApiFailure(
                                errorDes = ApiErrorUtil.returnBaseError(
                                    it.string(),
                                    CallabexServerRef(call.request().url.toString(), response.code().toString(), repository.appInfo, call.request().method)
                                ).errorDescription, true
                            )
                        } ?: run {
                            onApiFailure(response.message(), true)
                        }
                    }
                }

                override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                    if (t is IOException && t.localizedMessage?.contains("cancel", ignoreCase = true) == true) {
                        Log.e(TAG, "onFailure: call cancelled")
                        return@onFailure
                    }
                    val transactionError = ApiErrorUtil.getTransactionErrorFromThrowable(
                        t,
                        CallabexServerRef(call.request().url.toString(), appInfo = repository.appInfo, methodName = call.request().method)
                    )
                    logEntryForThrowable(t, transactionError)
                    // Network failures pass false, so they return an API error result to the POS
                    // instead of retrying the login.
                    onApiFailure(t.message ?: t.toString(), false)
                }
            })
        }
    }

    private fun mapVoidResponse(voidResponse: VoidResponse?): VoidResponse {
        return VoidResponse()
    }


    /**
     * Uses `== true` so that no activity or no dialog counts as not showing.
     */
    override fun isLoaderShowing(): Boolean = AppDataConfig.intentActivity(
        if (context is BaseActivity) context else null
    )?.customLoaderDialog?.isDialogShowing() == true

    override fun getActivityContext(): Context {
        return context
    }

    override fun isIntentIntegration(): Boolean {
        return true
    }

    override fun getPosDataFromQR(): Map<String, String>? {
        return null
    }

    override fun getTerminalDateTime(): String? {
        // Only an explicit false turns this off: null settings or a null flag still return the
        // terminal time.
        if (AppDataConfig.settingInfo?.general?.terminalValidateDateTime != false) return TerminalUtils.getTerminalDateAndTime()
        return null
    }

    override fun getTerminalTimeZone(): String? {
        if (AppDataConfig.settingInfo?.general?.terminalValidateDateTime != false) return TerminalUtils.getTerminalDefaultTimeZone()
        return null
    }

    /**
     * Non-blocking errors are only stored for other screens to read; the flow continues without
     * interruption.
     */
    override fun alertTransactionErrorNonBlocking(transactionError: TransactionError) {
        AppDataConfig.transactionErrorNonBlocking = transactionError
    }

    override fun alertMerchantPayJustNowSuccess(api: Api, payJustNowReceipt: PayJustNowReceipt) {
    }

    override fun alertCustomerPayJustNowPrintSuccess(payJustNowReceipt: PayJustNowReceipt) {
    }

    companion object {
        private const val TAG = "IntentTransListener"
    }

}
