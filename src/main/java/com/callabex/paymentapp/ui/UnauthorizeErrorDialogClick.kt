package com.callabex.paymentapp.ui

import com.callabex.paymentapp.utils.Navigator
import com.callabex.paymentapp.utils.dialogs.CustomConfirmDialog
import com.callabex.paymentapp.utils.dialogs.CustomConfirmDialog.DialogClick

/**
 * Class [UnauthorizeErrorDialogClick] used to handle user response for [CustomConfirmDialog].
 * If clicked OK then app will navigate to Activate Screen.
 */

internal class UnauthorizeErrorDialogClick(private val dialog: CustomConfirmDialog) :
    (DialogClick) -> Unit {
    override fun invoke(p1: DialogClick) {
        // Only a positive click acts: the dialog is dismissed, then the activate screen opens. Any
        // other click leaves the dialog untouched here.
        when (p1) {
            DialogClick.PositiveCLick -> {
                dialog.dismissDialog()
                Navigator.navigateToActivate()
            }

            else -> {
                return
            }
        }
    }
}
