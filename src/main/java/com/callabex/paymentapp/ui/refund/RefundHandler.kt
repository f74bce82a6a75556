/*
 * Starts a supervisor-approved refund from a transaction screen. handleRefund first checks that
 * supervisors exist, then checks the LockManager lock. It then opens a multi-user login dialog
 * that collects the amount, reason and approving user. When that dialog verifies, the handler
 * shows a loader and passes a TRefundRequest to the view model. The view model reports the result
 * through the supplied NetworkCallBack.
 */
package com.callabex.paymentapp.ui.refund

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import com.callabex.paymentapp.repository.model.refund.PosData
import com.callabex.paymentapp.repository.model.refund.TRefundRequest
import com.callabex.paymentapp.repository.retrofit.NetworkCallBack
import com.callabex.paymentapp.ui.transactionDetail.TransactionDetailViewModel
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.DialogHelper
import com.callabex.paymentapp.utils.LockManager
import com.callabex.paymentapp.utils.dialogs.MultiUserLoginDialogFragment
import com.callabex.paymentapp.utils.getSupervisors
import kotlinx.coroutines.launch

/**
 * The constructor flags and the optional onLock and onClose callbacks are copied onto each dialog
 * this handler opens, so one handler gives every refund on a screen the same settings.
 */
class RefundHandler(
    private val activity: FragmentActivity,
    private val fragmentManager: FragmentManager?,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val viewModel: TransactionDetailViewModel,
    private val lockManager: LockManager,
    private val callBack: NetworkCallBack,
    private val isAmountNotEditable: Boolean = false,
    private val refundAbleAmount: Long = 0,
    private val fromHistoryScreen: Boolean = false,
    private val onLock: ((String) -> Unit)? = null,
    private val onClose: (() -> Unit)? = null
) {

    /**
     * This value is read when the dialog is built, so it must be set before handleRefund is called
     * to affect that refund.
     */
    var isFromIntent: Boolean = false

    fun handleRefund(
        rrn: String,
        transId: String?,
        refundAmount: Long,
        orderId: String,
        maskedPan: String
    ) {
        // This check runs before any coroutine or dialog, so a terminal with no supervisors gets
        // the alert and nothing else.
        if (getSupervisors().isNullOrEmpty()) {
            DialogHelper.showNoSupervisorAlert(
                activity,
                "To process a <b>refund</b>, a terminal<br> <b>supervisor</b> must be set up.<br><br>Please reach out to Acme support to set up a supervisor"
            )
            return
        }
        lifecycleScope.launch {
            if (!lockManager.isLocked()) {
                // refundAmount only seeds the dialog's amount text, and the request takes
                // refundData.amount from the dialog, so a user-edited value is what gets sent.
                MultiUserLoginDialogFragment(
                    refundAmount.toString(),
                    onVerify = { refundData ->
                        val refundRequest = TRefundRequest(
                            refundData.amount,
                            PosData(refundData.reason, refundData.selectedUserName),
                            rrn
                        )
                        AppDataConfig.mainActivity(activity)?.customLoaderDialog?.showDialog(
                            "Processing refund amount",
                            false
                        )
                        viewModel.refundBalance(transId.toString(), callBack, refundRequest)
                    },
                    showAmount = true,
                    showReason = true,
                    feature = "Refund",
                    isFromIntent = isFromIntent,
                    onClose = { onClose?.invoke() },
                    onLock = { error -> onLock?.invoke(error) }
                ).apply {
                    // takeLast keeps the final four characters, or the whole string if maskedPan
                    // is shorter.
                    setTransactionData(orderId, maskedPan.takeLast(4))
                    isAmountNotEditable = this@RefundHandler.isAmountNotEditable
                    refundAbleAmount = this@RefundHandler.refundAbleAmount
                    fromHistory = this@RefundHandler.fromHistoryScreen
                }.show(fragmentManager!!, "multiUserLogin")
            } else {
                // While locked, only the remaining lock minutes are shown and no dialog is opened.
                DialogHelper.showLockMessage(activity, "Refund", lockManager.getRemainingMinutes())
            }
        }
    }
}
