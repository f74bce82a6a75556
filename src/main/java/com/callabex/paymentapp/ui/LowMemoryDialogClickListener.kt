/*
 * On a positive click, closes the low-memory dialog and then calls doRestart on the activity,
 * passing the activity itself; any other click leaves the dialog open.
 */
package com.callabex.paymentapp.ui

import com.callabex.paymentapp.utils.dialogs.CustomConfirmDialog

class LowMemoryDialogClickListener(
    private val dialog: CustomConfirmDialog,
    private val activity: BaseActivity
): Function1<CustomConfirmDialog.DialogClick, Unit> {
    override fun invoke(p1: CustomConfirmDialog.DialogClick) {
        if (p1 == CustomConfirmDialog.DialogClick.PositiveCLick) {
            dialog.dismissDialog()
            activity.doRestart(activity)
        }
    }
}
