/*
 * Dismisses the given confirm dialog when its positive button is clicked, and any other click
 * value leaves the dialog open.
 */
package com.callabex.paymentapp.ui.outcome

import com.callabex.paymentapp.utils.dialogs.CustomConfirmDialog

class DismissDialogOnPositiveClickSecond(
    private val dialog: CustomConfirmDialog
) : (CustomConfirmDialog.DialogClick) -> Unit {
    override fun invoke(it: CustomConfirmDialog.DialogClick) {
        if (it == CustomConfirmDialog.DialogClick.PositiveCLick) {
            dialog.dismissDialog()
        }
    }
}
