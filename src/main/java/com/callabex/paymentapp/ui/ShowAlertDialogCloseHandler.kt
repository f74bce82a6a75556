/*
 * Close-only dialog handler: a positive click runs the optional onClose and then dismisses the
 * dialog. Any other click is ignored and leaves the dialog open.
 */
package com.callabex.paymentapp.ui

import com.callabex.paymentapp.utils.dialogs.CustomConfirmDialog

class ShowAlertDialogCloseHandler (
    private val onClose: (() -> Unit)?,
    private val dialog: CustomConfirmDialog
): (CustomConfirmDialog.DialogClick) -> Unit {
    override fun invoke(it: CustomConfirmDialog.DialogClick) {
        if (it == CustomConfirmDialog.DialogClick.PositiveCLick) {
            onClose?.invoke()
            dialog.dismissDialog()
        }
    }
}
