/*
 * Routes taps from the refund/void dialog. Cancel, refund and void each close the dialog first.
 * Refund or void then goes ahead only if the fragment reports a supervisor; otherwise an alert
 * with an HTML-tagged message explains that one must be set up.
 */
package com.callabex.paymentapp.ui.transactionDetail

import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.DialogHelper
import com.callabex.paymentapp.utils.dialogs.RefundVoidDialog.DialogClick

internal class RefundVoidClickHandler(
    private val fragment: TransactionDetailFragment
) : Function1<DialogClick, Unit> {
    override fun invoke(click: DialogClick) {
        when (click) {
            // Cancel only closes the dialog and changes no other state.
            DialogClick.CancelClick -> fragment.refundVoidDialog.dismissDialog()

            DialogClick.RefundClick -> {
                fragment.refundVoidDialog.dismissDialog()
                if (fragment.isSuperVisorAvailable()) {
                    // Resets the shared unmatchRefund flag before navigation, so a value left by
                    // an earlier flow is not carried into this refund.
                    AppDataConfig.unmatchRefund = false
                    fragment.prepareDataAndNavigateForRefund()
                } else {
                    val mssg = "To process <b>refunds</b>, a terminal<br> <b>supervisor</b> must be set up.<br><br>Kindly set up a terminal supervisor in<br> your portal to enable this function"
                    DialogHelper.showNoSupervisorAlert(fragment.requireActivity(), mssg)
                }
            }

            DialogClick.VoidClick -> {
                fragment.refundVoidDialog.dismissDialog()
                if (fragment.isSuperVisorAvailable()) {
                    // Unlike refund, void leaves AppDataConfig.unmatchRefund untouched.
                    fragment.prepareDataAndNavigateForVoid()
                } else {
                    val mssg = "To process <b>void</b>, a terminal<br> <b>supervisor</b> must be set up.<br><br>Kindly set up a terminal supervisor in<br> your portal to enable this function"
                    DialogHelper.showNoSupervisorAlert(fragment.requireActivity(), mssg)
                }
            }

            else -> {}
        }
    }
}
