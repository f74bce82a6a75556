/*
 * Closes the confirm dialog it was built with when the positive button is clicked; any other click
 * value leaves the dialog showing.
 */
package com.callabex.paymentapp.ui

import com.callabex.paymentapp.utils.dialogs.CustomConfirmDialog

class AuthenticateErrorClickListener(
    private val dialog: CustomConfirmDialog
): Function1<CustomConfirmDialog.DialogClick, Unit> {
    override fun invoke(p1: CustomConfirmDialog.DialogClick) {
        if (p1 == CustomConfirmDialog.DialogClick.PositiveCLick) {
            dialog.dismissDialog()
        }
    }
}
