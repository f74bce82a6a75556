/*
 * Handles the dialog that offers a payment link. The positive button starts the fragment's
 * payment-link scanner and then closes the dialog. The negative button builds a non-cancellable
 * alert with a single Back button, then closes the original dialog.
 */
package com.callabex.paymentapp.ui.welcome

import com.callabex.paymentapp.utils.dialogs.CustomConfirmDialog
import com.callabex.paymentapp.utils.dialogs.CustomConfirmDialog.DialogClick

class PaymentLinkDialogClickListener(
    private val fragment: WelcomeFragment,
    private val dialog: CustomConfirmDialog,
) : (CustomConfirmDialog.DialogClick) -> Unit {
    override fun invoke(which: CustomConfirmDialog.DialogClick) {
        if (which == DialogClick.PositiveCLick) {
            fragment.launchPaymentLinkScanner()
            dialog.dismissDialog()
        } else if (which == DialogClick.NegativeCLick) {
            val alertDialog = CustomConfirmDialog(
                fragment.requireActivity(),
                "Alert",
                "Please get in touch with Peach Support to setup payments links on your terminal.",
                false,
                false,
                "Back",
            )
            alertDialog.setCancellable(false)
            // The alert's listener only dismisses the alert, so its button click simply closes it.
            alertDialog.setDialogClick(PaymentLinkErrorDismissListener(alertDialog))
            dialog.dismissDialog()
        }
    }
}
