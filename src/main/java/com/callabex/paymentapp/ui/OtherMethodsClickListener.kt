/*
 * Both buttons close the dialog; only the positive one also navigates to the dashboard, and any
 * other click value is ignored.
 */
package com.callabex.paymentapp.ui

import com.callabex.paymentapp.utils.Navigator
import com.callabex.paymentapp.utils.dialogs.CustomConfirmDialog

class OtherMethodsClickListener(
    private val dialog: CustomConfirmDialog
): Function1<CustomConfirmDialog.DialogClick, Unit> {
    override fun invoke(p1: CustomConfirmDialog.DialogClick) {
        if (p1 == CustomConfirmDialog.DialogClick.NegativeCLick) {
            dialog.dismissDialog()
        } else if (p1 == CustomConfirmDialog.DialogClick.PositiveCLick) {
            dialog.dismissDialog()
            Navigator.navigateToDashboard()
        }
    }
}
