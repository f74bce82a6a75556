/*
 * Click handler for a CustomConfirmDialog that dismisses it on the positive button and ignores
 * every other click value.
 */
package com.callabex.paymentapp.ui.outcome

import com.callabex.paymentapp.utils.dialogs.CustomConfirmDialog

class DismissDialogOnPositiveClick(
    private val dialog: CustomConfirmDialog
) : (CustomConfirmDialog.DialogClick) -> Unit {
    override fun invoke(it: CustomConfirmDialog.DialogClick) {
        if (it == CustomConfirmDialog.DialogClick.PositiveCLick) {
            dialog.dismissDialog()
        }
    }
}
