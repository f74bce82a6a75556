/*
 * Connects the terminal SDK to the app's screens by implementing its transaction and
 * session-refresh callbacks. Incoming state changes, outcomes and errors are turned into Navigator
 * screen changes, loader-dialog updates on the main activity, and writes to the shared
 * AppDataConfig singleton. The SDK's queries for tip, waiter, table, operator and QR data are
 * answered from that same singleton, with empty values turned into null. A restart runs in stages:
 * actionRestartTransaction stores the restart action, sessionRefreshSuccess reads it back, and
 * preRegisterTransaction then calls the API to restart. Most methods cast context to an activity
 * type, so the injected context must be an activity of those types.
 */
package com.callabex.paymentapp.callabexUtils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.callabex.common.enums.RestartActions
import com.callabex.common.model.ErrorCode
import com.callabex.common.utils.Logger
import com.callabex.common.utils.TerminalUtils
import com.callabex.logging.Level
import com.callabex.logging.LoggingUtils
import com.callabex.paymentapp.AppTransactionError
import com.callabex.paymentapp.ErrorFrom
import com.callabex.paymentapp.R
import com.callabex.paymentapp.casting.TypeCast
import com.callabex.paymentapp.repository.Repository
import com.callabex.paymentapp.repository.model.network.response.settings.ResponseSettings
import com.callabex.paymentapp.repository.retrofit.NetworkCallBack
import com.callabex.paymentapp.repository.retrofit.SessionRefreshCallBack
import com.callabex.paymentapp.ui.BaseActivity
import com.callabex.paymentapp.ui.BaseMainActivity
import com.callabex.paymentapp.ui.MainActivity
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.Navigator
import com.callabex.paymentapp.utils.dialogs.CustomConfirmDialog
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
import com.callabex.transactionstate.network.model.App
import com.callabex.transactionstate.network.model.callabex_session.Session
import com.callabex.transactionstate.network.model.transaction.response.VoidResponse
import com.google.gson.Gson
import java.net.SocketTimeoutException
import java.util.UUID
import javax.inject.Inject

/**
 * The injected context is cast to Activity, FragmentActivity, BaseActivity, BaseMainActivity or
 * MainActivity depending on the callback, so it must be a concrete activity that satisfies every
 * cast used on its call path. Otherwise a ClassCastException is thrown.
 */
class TransactionCallabexListener @Inject constructor(
    internal val context: Context,
    val repository: Repository,
    private val appInfo: App
): TransactionListener, SessionRefreshCallBack {

    /**
     * Written only by actionRestartTransaction and read in sessionRefreshSuccess. If a session
     * refresh succeeds before any restart request, the lateinit read throws.
     */
    private lateinit var restartActions: RestartActions

    override fun alertMobileMoneyResponse(
        responseMessage: String,
        isAccepted: Boolean,
        transactionError: TransactionError?
    ) {
    }

    override fun momoStatusResponse(isAccepted: Boolean, transactionError: TransactionError) {
    }


    /**
     * Holds the description of the last state other than PROCESSING. For example, after
     * AUTHORIZING sets its own description, a later PROCESSING callback shows that same text.
     * Before any other state arrives, it shows the initial "Processing..".
     */
    private var currentText = "Processing.."

    companion object {
        private val TAG = "TransCallabexListener"
    }

    override
    fun alertTransactionState(transactionState: TransactionState, isRefundInProcess: Boolean) {
        Logger.i(TAG, "alertTransactionState: $transactionState")
        // The state is recorded before dispatch, so isTransactionInProgress reflects every state,
        // including those the when below ignores.
        AppDataConfig.transactionState = transactionState

        if(transactionState!= TransactionState.PROCESSING)
            currentText = transactionState.messages.description

        when(transactionState) {
            TransactionState.TERMINAL_SDK_INITIALIZED -> {
                Navigator.navigateToFragWelcome(Bundle())
            }
            // These three states share one loader whose text comes from currentText rather than a
            // fixed string.
            TransactionState.PROCESSING,
            TransactionState.AUTHORIZING,
            TransactionState.SENDING_REVERSAL-> showDialogWithText(currentText, isRefundInProcess)
            TransactionState.INITIALIZED -> {
                handleInitialized()
            }
            TransactionState.PRINTING -> {
                showDialogWithText("Printing...", false)
            }
            // Both a failed print and a completed print end the printing loader. Any error dialog
            // comes separately through alertPrintError.
            TransactionState.PRINT_ERROR, TransactionState.PRINT_COMPLETED -> {
                dismissDialog()
            }
            TransactionState.SCANNING_TERMINALS->{
                AppDataConfig.isScanningInProgress.value = true
            }
            TransactionState.SCANNING_END->{
                AppDataConfig.isScanningInProgress.value = false
            }
            else -> {
            }
        }

    }

    /**
     * isUpdateStatus is a one-shot flag and is cleared before navigating, so the next INITIALIZED
     * goes through the user check instead. With users configured the multi-user screen opens;
     * otherwise the dashboard opens.
     */
    private fun handleInitialized() {
        if (AppDataConfig.isUpdateStatus) {
            Logger.d("Callabex", "handleInitialized: isUpdateStatus = true")
            AppDataConfig.isUpdateStatus = false
            Navigator.navigateToDashboard()
        } else if (AppDataConfig.user != null && AppDataConfig.user!!.hasUsers()) {
            Logger.d("Callabex", "handleInitialized: hasUsers = true, nav to user")
            Navigator.navigateToMultiUser()
        } else {
            Logger.d("Callabex", "handleInitialized: hasUsers = false, nav to dash")
            Navigator.navigateToDashboard()
        }
    }

    /**
     * A null text picks the loader's default-text overload. Every caller in this class passes a
     * non-null string, so only the else branch runs from here.
     */
    private fun showDialogWithText(dialogText: String? = null, isRefundInProcess: Boolean) {
        when (dialogText) {
            null -> {
                AppDataConfig.mainActivity(context as BaseMainActivity)?.customLoaderDialog?.showDialog(isRefundInProcess)
            }
            else -> {
                AppDataConfig.mainActivity(context as BaseMainActivity)?.customLoaderDialog?.showDialog(dialogText, isRefundInProcess)
            }
        }
    }

    private fun dismissDialog() {
        AppDataConfig.mainActivity(context as BaseMainActivity)?.customLoaderDialog?.dismissDialog()
    }

    override
    fun actionPresentCard(presentCardText: SpannableStringBuilder, isRefundInProcess: Boolean, isRestarting: Boolean) {
        Logger.i(TAG, "actionPresentCard: $presentCardText")
        // The (isRestarting, text) pair is published before navigation, so the card screen can
        // read the instruction as soon as it opens.
        AppDataConfig.cardInstructionMessage.value = Pair(isRestarting, presentCardText)
        val args = Bundle()
        args.putBoolean("isRefund", isRefundInProcess)
        Navigator.navigateToCardPayment(args)
    }

    override fun actionEmvAppSelectionRequired(candidateList: List<EmvApplication>, isRefundInProcess: Boolean) {
        Logger.i(TAG, "actionEmvAppSelectionRequired: $candidateList")
        val bundle: Bundle = Bundle().apply {
            // The candidate list travels as a JSON string because a Bundle holds no custom
            // objects. The receiving fragment must parse it back with the same shape.
            putString("EMV_APP_SELECTION", Gson().toJson(candidateList))
            putBoolean("isRefund", isRefundInProcess)
        }
        Navigator.navigateToFragCreditType(bundle)
    }

    override fun actionSignatureRequired(isRefundInProcess: Boolean) {
        Logger.i(TAG, "actionSignatureRequired")
        val args = Bundle().apply {
            putBoolean("isRefund", isRefundInProcess)
        }
        Navigator.navigateToSignature(args)
        // Navigation is requested first and the loader is closed afterwards. This cast targets
        // FragmentActivity, not BaseMainActivity as elsewhere.
        AppDataConfig.mainActivity(context as FragmentActivity)?.customLoaderDialog?.dismissDialog()
    }

    override fun alertTransactionOutcome(transactionSummary: TransactionSummary, isRefundInProcess: Boolean) {
        Logger.i(TAG, "alertTransactionOutcome $transactionSummary")

        LoggingUtils.insertNewEntry(context, appInfo, Level.INFO,
            "Going to outcome screen",
            "Transaction status is ${transactionSummary.transactionResult}",
            true)

        // The summary is converted to the app's own transaction item shape before serialising, so
        // the outcome screen parses that shape, not TransactionSummary.
        val bundle: Bundle = Bundle().apply {
            putString("SEND_DATA_TO_OUTCOME", Gson().toJson(TypeCast.transSummaryToTransItem(transactionSummary)))
            putBoolean("isRefund", isRefundInProcess)
        }
        Navigator.navigateToFragOutcome(bundle)

        // The web-POS flag is cleared before the postback, so at most one broadcast goes out per
        // flagged transaction. When context is not a MainActivity, the flag is still cleared and
        // nothing is sent.
        if(AppDataConfig.isWebPosTransaction){
            Logger.i(TAG, "isWebPosTransaction ...")
            AppDataConfig.isWebPosTransaction = false

            if(context is MainActivity){
                // The approval result is added to the shared webPosBundle itself, so it stays in
                // that bundle for any later reader.
                AppDataConfig.webPosBundle.putBoolean("isApproved", transactionSummary.isApproved)
                val ourIntent = Intent("web-pos-postback").apply{
                    putExtra("transaction_data", AppDataConfig.webPosBundle)
                }

                context.sendBroadcast(ourIntent)
            }

        }
    }

    override fun actionRestartTransaction(api: Api, restartActions: RestartActions) {
        Logger.d(TAG, "actionRestartTransaction...")
        // Each restart request gets a new random UUID as its identifier. The restart action is
        // saved for a possible later session-refresh path.
        val uuid = UUID.randomUUID().toString()
        this.restartActions = restartActions
        api.restartTransaction(uuid, restartActions)
    }

    override fun alertTransactionError(transactionError: TransactionError, isRefundInProcess: Boolean) {

        // While a payment method is being selected, the error is dropped entirely: no error
        // screen, no log entry and no web-POS postback.
        if(!AppDataConfig.isSelectPaymentMethod){
            Logger.e(TAG, "actionTransactionError: $transactionError")
            val bundle: Bundle = Bundle().apply {
                // This changes the caller's TransactionError object in place before it is wrapped
                // and serialised, so the SDK sees the changed flag too.
                transactionError.shouldMoveBackToPreviousFragment = false
                putString("SEND_STRING_TO_ERRORFRAGMENT",
                    Gson().toJson(AppTransactionError(transactionError).also { it.errorFrom = ErrorFrom.TRANSACTION_ERROR }))
                putBoolean("isRefund", isRefundInProcess)
            }
            Navigator.navigateToFragError(bundle)

            if (AppDataConfig.isWebPosTransaction) {
                AppDataConfig.isWebPosTransaction = false

                if (context is MainActivity) {
                    // An error always reports isApproved false to the web-POS receiver, unlike the
                    // outcome path, which copies the summary's approval.
                    AppDataConfig.webPosBundle.putBoolean("isApproved", false)
                    val ourIntent = Intent("web-pos-postback").apply {
                        putExtra("transaction_data", AppDataConfig.webPosBundle)
                    }

                    context.sendBroadcast(ourIntent)
                }

            }
        }
    }

    override
    /**
     * Shows the same error screen as alertTransactionError, but without the payment-method check,
     * without the flag change and without any web-POS postback.
     */
    fun alertTransactionRetry(transactionError: TransactionError, isRefundInProcess: Boolean) {
        val bundle: Bundle = Bundle().apply {
            putString("SEND_STRING_TO_ERRORFRAGMENT",
                    Gson().toJson(AppTransactionError(transactionError, errorFrom = ErrorFrom.TRANSACTION_ERROR)))
            putBoolean("isRefund", isRefundInProcess)
        }
        Navigator.navigateToFragError(bundle)
    }


    override fun alertPrintError(printError: PrintError) {
        Logger.e(TAG, "actionPrintError: $printError")
        // The print error is shown only when context is a BaseMainActivity; for any other context
        // it is only logged.
        if (context is BaseMainActivity) {
            context.showAlertDialog(context, printError.errorCode, printError.errorMessage)
        }
    }

    /**
     * After the merchant copy prints, the original-receipt flag is cleared and the receipt is
     * marked as not the merchant copy, so the confirmed reprint below goes out as the other copy.
     * If no bitmap has been prepared, nothing prints and a low-memory alert is shown instead.
     */
    override fun alertMerchantPrintSuccess(api: Api, receiptData: ReceiptData) {
        AppDataConfig.isOriginalMerchantReceipt = false
        receiptData.isMerchantCopy = false
        val receiptBitmap = (context as BaseActivity).bitmapForPrint
        if (receiptBitmap != null) {
            (context as BaseActivity).receiptConfirmationDialog {
                api.printReceipt(receiptData, receiptBitmap)
            }
        } else {
            (context as BaseActivity).alertUserForLowMemory()
        }
    }

    override fun alertCustomerPrintSuccess(receiptData: ReceiptData) {
        AppDataConfig.isOriginalCustomerReceipt = false
    }

    /**
     * Same flow as alertMerchantPrintSuccess, applied to payment-link receipts and their own
     * AppDataConfig flag.
     */
    override fun alertMerchantPaymentLinkPrintSuccess(api: Api, paymentLinkReceipt: PaymentLinkReceipt) {
        AppDataConfig.isOriginalPaymentLinkMerchantReceipt = false
        paymentLinkReceipt.isMerchantCopy = false
        val receiptBitmap = (context as BaseActivity).bitmapForPrint
        if (receiptBitmap != null) {
            (context as BaseActivity).receiptConfirmationDialog {
                api.printPaymentLinkReceipt(paymentLinkReceipt, receiptBitmap)
            }
        } else {
            (context as BaseActivity).alertUserForLowMemory()
        }
    }

    override fun alertCustomerPaymentLinkPrintSuccess(paymentLinkReceipt: PaymentLinkReceipt) {
        AppDataConfig.isOriginalPaymentLinkCustomerReceipt = false
    }

    override fun actionSwitchFallback() {
        Logger.e(TAG, "actionSwitchFallback")
    }

    override fun actionConfirmCardNumber() {
        Logger.i(TAG, "actionConfirmCardNumber")
    }

    override fun alertVoidResponse(voidResponse: VoidResponse) {
        // Only the exact string "voided" counts as success; any other value, including a different
        // letter case, shows the failure dialog. Both dialogs cannot be cancelled, so the user
        // must press the button, which also triggers back navigation.
        if (voidResponse.transactionResult == "voided") {
            showAlertDialog(context,
                "Success",
                "Your transaction has been voided", "OK", false
            )
        } else {
            showAlertDialog(context,
                "Failure",
                "Your transaction could not be voided", "OK", false
            )
        }
    }

    override fun actionCurrentProgress(currentProgress: String) {

        // Reuses the non-refund loader with the progress text exactly as the SDK sent it.
        AppDataConfig.mainActivity(context as BaseMainActivity)?.customLoaderDialog?.showDialog(
            currentProgress,
            false
        )
    }

    override fun actionConfirmTransactionStatus(status: String) {
        AppDataConfig.mainActivity(context as BaseMainActivity)?.confirmTransactionStatus(status)
    }

    /**
     * Returns true for any state outside the ten listed idle, final, printing and scanning states.
     * For example, PROCESSING, AUTHORIZING and SENDING_REVERSAL give true, while APPROVED and
     * PRINTING give false.
     */
    fun isTransactionInProgress(): Boolean{
        if(AppDataConfig.transactionState != TransactionState.TERMINAL_SDK_INITIALIZED
            && AppDataConfig.transactionState != TransactionState.INITIALIZED
            && AppDataConfig.transactionState != TransactionState.APPROVED
            && AppDataConfig.transactionState != TransactionState.DECLINED
            && AppDataConfig.transactionState != TransactionState.CANCELLED
            && AppDataConfig.transactionState != TransactionState.PRINT_ERROR
            && AppDataConfig.transactionState != TransactionState.PRINT_COMPLETED
            && AppDataConfig.transactionState != TransactionState.PRINTING
            && AppDataConfig.transactionState != TransactionState.SCANNING_TERMINALS
            && AppDataConfig.transactionState != TransactionState.SCANNING_END)
            return true

        return false
    }

    /**
     * The negative button only closes the dialog. The positive button closes it and then calls
     * onBackPressed on context cast to BaseMainActivity, so the context passed in must be of that
     * type or the click throws.
     */
    fun showAlertDialog(context: Context, code: String, message: String, buttonText: String = "ok", cancellable: Boolean = true) {

        val dialog = CustomConfirmDialog(context, code, message, false, positiveButtonText = buttonText)
        dialog.setCancellable(cancellable)
        dialog.setDialogClick {
            if (it == CustomConfirmDialog.DialogClick.NegativeCLick) {
                dialog.dismissDialog()
            } else if (it == CustomConfirmDialog.DialogClick.PositiveCLick) {
                dialog.dismissDialog()
                (context as BaseMainActivity).onBackPressed()
            }
        }
    }

    /**
     * In background mode nothing happens. In the condition, Elvis binds tighter than <=, so a
     * missing operators or supervisors list counts as size 0. Example: 0 operators and 2
     * supervisors stores the users and opens the multi-user screen when no api is given. When an
     * api is given, both branches start a session instead of navigating; they still differ in
     * whether the users are stored first.
     */
    private fun navigateAfterLoadSettings(settings: ResponseSettings, shouldCallInBackground: Boolean, api: Api? = null) {
        if(!shouldCallInBackground) {
            // no operators and no supervisors -> dashboard, otherwise multi user screen
            if ((settings.users?.roles?.operators?.size ?: 0 <= 0) && (settings.users?.roles?.supervisors?.size ?: 0 <= 0)) {
                if (api != null) {
                    api.startSession()
                } else {
                    Navigator.navigateToDashboard()
                }
            } else {
                AppDataConfig.user = settings.users
                if (api != null) {
                    api.startSession()
                } else {
                    Navigator.navigateToMultiUser()
                }
            }
        }
    }

    fun getSettings(shouldCallInBackground: Boolean = false, api: Api? = null) {

        // Only a foreground call shows the settings loader, and it is posted to the UI thread
        // because callers may be on a background thread.
        if(!shouldCallInBackground) {
            (context as Activity).runOnUiThread {
                showDialogWithText((context as Activity).resources.getString(R.string.get_setting_loader), false)
            }
        }
    }

    private fun preRegisterTransaction(api: Api, restartActions: RestartActions){
        Logger.d(TAG, "preRegisterTransaction...")
        // Pre-registration uses the static fields of the current Transaction (type, amount and
        // currency), so those must be set before a restart reaches this point.
        TransactionUtil.preRegisterTransaction(context, repository,
                Transaction.transactionType, Transaction.amount,
                Transaction.currencyCode, false, false, null,
                object : NetworkCallBack {
                    override fun success(requestName: String?, response: Any?) {
                        Log.d(TAG, "pre-reg res: $response")

                        // On success, referenceid and qrReceiptUrl are force-unwrapped, so the
                        // pre-registration must have stored both or this throws. The loader is
                        // then closed on the UI thread, since network callbacks may arrive
                        // elsewhere.
                        api.restartTransaction(AppDataConfig.referenceid!!, restartActions, AppDataConfig.qrReceiptUrl!!)
                        (context as Activity).runOnUiThread {
                            AppDataConfig.mainActivity(context as FragmentActivity)?.customLoaderDialog?.dismissDialog()
                        }
                    }

                    override fun failed(transactionError: TransactionError, throwable: Throwable?) {
                        // An unauthorized failure is ignored here and has no navigation. A socket
                        // timeout on a SALE still restarts with an empty QR URL; for example, a
                        // timed-out REFUND goes to the error screen instead.
                        if (transactionError.errorCode != ErrorCode.CODE_UNAUTHORIZED) {
                            if (throwable is SocketTimeoutException
                                    && Transaction.transactionType === TransactionType.SALE) {
                                api.restartTransaction(AppDataConfig.referenceid!!, restartActions, "")
                                (context as Activity).runOnUiThread {
                                    AppDataConfig.mainActivity(context as FragmentActivity)?.customLoaderDialog?.dismissDialog()
                                }
                            }
                            else{
                                Log.e(TAG, "pre-reg failed - $throwable")
                                navigateToError(transactionError)
                            }
                        }
                    }
                })
    }



    /**
     * Runs on the UI thread and closes the loader first. A refund counts as in progress only when
     * the type is REFUND and an original transaction UUID is present; only then is errorFrom set
     * to TRANSACTION_ERROR, and otherwise AppTransactionError's default is used.
     */
    internal fun navigateToError(transactionError: TransactionError) {
        (context as Activity).runOnUiThread {
            AppDataConfig.mainActivity(context as FragmentActivity)?.customLoaderDialog?.dismissDialog()
            val bundle: Bundle = Bundle()
            val isRefundInProcess: Boolean = (Transaction.transactionType === TransactionType.REFUND && (Transaction.originalTransactionUUIDForRefund.isNotEmpty()))
            if(isRefundInProcess) {
                bundle.putString("SEND_STRING_TO_ERRORFRAGMENT", Gson().toJson(AppTransactionError(transactionError, errorFrom = ErrorFrom.TRANSACTION_ERROR)))
            }
            else {
                bundle.putString("SEND_STRING_TO_ERRORFRAGMENT", Gson().toJson(AppTransactionError(transactionError)))
            }
            bundle.putBoolean("isRefund", isRefundInProcess)
            Navigator.navigateToFragError(bundle)
        }
    }

    /**
     * Session info is refreshed on the activity only when it is a BaseMainActivity.
     * Pre-registration runs either way and reads the restartActions saved by
     * actionRestartTransaction.
     */
    override fun sessionRefreshSuccess(api: Api, requestName: String?, session: Session) {
        Logger.d(TAG, "sessionRefreshSuccess, update & pre-reg...")
        if (context is BaseMainActivity) {
            context.updateSessionInfo(session)
        }
        preRegisterTransaction(api, restartActions)
    }

    override fun sessionNotAvailable(transactionError: TransactionError) {
        // An unauthorized session sends the user to activation; every other error goes to the
        // error screen.
        if (transactionError.errorCode == ErrorCode.CODE_UNAUTHORIZED) {
            Navigator.navigateToActivate()
        } else {
            navigateToError(transactionError)
        }
    }

    override fun alertSessionRefreshFromAPI(session: Session) {
        AppDataConfig.mainActivity(context as BaseMainActivity)?.updateSessionInfo(session)
    }

    override fun alertSessionExpiredFromAPI(transactionError: TransactionError) {
        AppDataConfig.mainActivity(context as BaseMainActivity)?.handleErrorNavigation(transactionError)
    }

    override fun alertPrintEodSuccess(eodReceipt: EodReceipt) {
        Toast.makeText(context, "Receipt printing success", Toast.LENGTH_SHORT).show()
    }

    override fun getExternalPosData(): java.util.HashMap<String, String>? {
        return null
    }

    override fun getQrReceiptUrl(): String? {
        // An empty AppDataConfig URL falls back to Transaction.qrReceiptUrl, which may itself be
        // empty. A null AppDataConfig URL makes the length check false, so null is returned.
        // Example: AppDataConfig "" and Transaction "x" gives "x"; AppDataConfig null gives null.
        return if (AppDataConfig.qrReceiptUrl?.length == 0) {
            if(Transaction.qrReceiptUrl.length == 0) ""
            else Transaction.qrReceiptUrl
        } else {
            AppDataConfig.qrReceiptUrl
        }
    }

    override fun alertTransactionRestart(
        restartActions: RestartActions,
        transactionSummary: TransactionSummary
    ) {
        val bundle : Bundle = Bundle().apply{
            putString("SEND_DATA_TO_OUTCOME", Gson().toJson(TypeCast.transSummaryToTransItem(transactionSummary)))
            putString("restart_action", restartActions.name)
            // The refund flag is derived from the summary's type, because this callback receives
            // no isRefundInProcess argument.
            putBoolean("isRefund", transactionSummary.transactionType == TransactionType.REFUND)
        }
        Navigator.navigateToFragRestartTransaction(bundle)
    }


    /**
     * The log detail holds the error shown to the user, the throwable's text and its full stack
     * trace, one frame per line.
     */
    fun logEntryForThrowable(t: Throwable, displayError: TransactionError) {
        LoggingUtils.insertNewEntry(context, appInfo, Level.ERROR,
            "Could not get / parse response from server.",
            "Showing $displayError to user.\n$t\n${t.stackTrace.joinToString("\n")}")
    }

    override fun getTerminalDateTime(): String? {
        // The terminal date is sent unless settings exist with a general section whose
        // terminalValidateDateTime is false. Missing settings or a missing general section
        // therefore default to sending it.
        return if(AppDataConfig.settingInfo == null || AppDataConfig.settingInfo!!.general == null || AppDataConfig.settingInfo!!.general!!.terminalValidateDateTime) TerminalUtils.getTerminalDateAndTime()
        else null
    }

    override fun getTerminalTimeZone(): String? {
        // Uses the same settings test as getTerminalDateTime, so the time zone and the date are
        // always sent or withheld together.
        return if(AppDataConfig.settingInfo == null || AppDataConfig.settingInfo!!.general == null || AppDataConfig.settingInfo!!.general!!.terminalValidateDateTime) TerminalUtils.getTerminalDefaultTimeZone()
        else null
    }

    override fun alertTransactionErrorNonBlocking(transactionError: TransactionError) {
        // The error is only stored for later reading; no screen changes or dialogs happen here.
        AppDataConfig.transactionErrorNonBlocking = transactionError
    }

    override fun isIntentIntegration(): Boolean {
        return false
    }

    override fun getActivityContext(): Context {
        return context
    }

    override fun isLoaderShowing(): Boolean {
        // A safe cast is used here, so a context that is not a BaseActivity, or a missing loader,
        // reports false instead of throwing.
        return AppDataConfig.mainActivity(context as? BaseActivity)?.customLoaderDialog?.isDialogShowing() ?: false
    }

    override fun getPosDataFromQR(): Map<String,String>? {
        return AppDataConfig.posData
    }

    /**
     * Same flow as alertMerchantPrintSuccess, applied to PayJustNow receipts and their own
     * AppDataConfig flag.
     */
    override fun alertMerchantPayJustNowSuccess(api: Api, payJustNowReceipt: PayJustNowReceipt) {
        AppDataConfig.isOriginalPayJustNowMerchantReceipt = false
        payJustNowReceipt.isMerchantCopy = false
        val receiptBitmap = (context as BaseActivity).bitmapForPrint
        if (receiptBitmap != null) {
            (context as BaseActivity).receiptConfirmationDialog {
                api.printPayJustNowLink(payJustNowReceipt, receiptBitmap)
            }
        } else {
            (context as BaseActivity).alertUserForLowMemory()
        }
    }

    override fun alertCustomerPayJustNowPrintSuccess(payJustNowReceipt: PayJustNowReceipt) {
        AppDataConfig.isOriginalPayJustNowCustomerReceipt = false
    }

    override fun getWaiterNumber(): String? {
        // A null or empty waiter number becomes null, so the SDK never receives an empty string.
        // getTableNumber and getUserName follow the same rule.
        if (AppDataConfig.waiterNumber.value?.isNotEmpty() == true) {
            return AppDataConfig.waiterNumber.value
        }
        return null
    }

    override fun getTipAmount(): Long? {
        // A tip of zero or less becomes null, so only a positive amount reaches the SDK.
        if (AppDataConfig.tipLong > 0) {
            return AppDataConfig.tipLong
        }
        return null
    }

    override fun getTableNumber(): String? {
        if (AppDataConfig.tableNumber.value?.isNotEmpty() == true) {
            return AppDataConfig.tableNumber.value
        }
        return null
    }

    override fun getOrderID(): String? {
        // Unlike the other getters, the order ID is passed through unchanged, including an empty
        // string.
        return AppDataConfig.orderId
    }

    override fun getUserName(): String? {
        if (AppDataConfig.userName?.isNotEmpty() == true) {
            return AppDataConfig.userName
        }
        return null
    }

    override fun getSupervisorName(): String? {
        // Returns null when there is no supervisor or when the username is null or empty;
        // otherwise it returns the username.
        if (AppDataConfig.supervisor != null && AppDataConfig.supervisor?.username != null && AppDataConfig.supervisor?.username!!.isNotEmpty() == true) {
            return AppDataConfig.supervisor?.username
        }
        return null
    }

}
