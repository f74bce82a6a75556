/*
 * Listener for a CustomConfirmDialog that closes the dialog on a positive click.
 */
package com.callabex.paymentapp.ui.enterAmount.sale

import com.callabex.paymentapp.utils.dialogs.CustomConfirmDialog

internal class FragmentSaleErrorDialogListener(private val dialog: CustomConfirmDialog) : (CustomConfirmDialog.DialogClick) -> Unit {

    override fun invoke(click: CustomConfirmDialog.DialogClick) {
        // This listener ignores other click kinds, so the dialog stays shown for them.
        if (click==CustomConfirmDialog.DialogClick.PositiveCLick) {
            dialog.dismissDialog()
        }
    }
}
