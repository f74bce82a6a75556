/*
 * Confirm-dialog click handler in which a negative click only dismisses the dialog. A positive
 * click either ends the whole app or runs the optional callback and then dismisses.
 */
package com.callabex.paymentapp.ui

import android.app.Activity
import com.callabex.paymentapp.utils.dialogs.CustomConfirmDialog
import kotlin.system.exitProcess

class ShowAlertDialogClickHandler(
    private  val dialog: CustomConfirmDialog,
    private val shouldExitApp:Boolean,
    private val callBack: (() -> Unit)?,
    private val activity: Activity
):(CustomConfirmDialog.DialogClick)->Unit {
    override fun invoke(it: CustomConfirmDialog.DialogClick) {
        if (it == CustomConfirmDialog.DialogClick.NegativeCLick) {
            dialog.dismissDialog()
        } else if (it == CustomConfirmDialog.DialogClick.PositiveCLick) {
            // finishAffinity closes this task's activities and exitProcess stops the process, so
            // the callback and dismiss below never run on this path.
            if (shouldExitApp) {
                activity.finishAffinity()
                exitProcess(0)
            }

            callBack?.invoke()
            dialog.dismissDialog()
        }
    }
}
