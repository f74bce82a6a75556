/*
 * Click handler for the payment-link alert. It ignores which button was reported and dismisses the
 * dialog on every click.
 */
package com.callabex.paymentapp.ui.welcome

import com.callabex.paymentapp.utils.dialogs.CustomConfirmDialog
import com.callabex.paymentapp.utils.dialogs.CustomConfirmDialog.DialogClick

class PaymentLinkErrorDismissListener(
    private val dialog: CustomConfirmDialog
) : (CustomConfirmDialog.DialogClick) -> Unit {
    override fun invoke(it: DialogClick) {
        dialog.dismissDialog()
    }
}
