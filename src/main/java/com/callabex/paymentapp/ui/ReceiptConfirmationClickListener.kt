/*
 * Handles the receipt prompt: negative closes the session, positive runs the supplied yes action,
 * and both then take the same exit. When AppDataConfig.isIntent is set it stops there; otherwise
 * it goes back if the receipt was opened from history, else to the dashboard, then clears that
 * flag.
 */
package com.callabex.paymentapp.ui

import android.view.View

import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.Navigator
import com.callabex.paymentapp.utils.dialogs.CustomConfirmDialog

class ReceiptConfirmationClickListener(
    private val dialog: CustomConfirmDialog,
    private val activity: BaseActivity,
    private val onYesClick: View.OnClickListener
): Function1<CustomConfirmDialog.DialogClick, Unit>  {
    override fun invoke(p1: CustomConfirmDialog.DialogClick) {
        if (p1 == CustomConfirmDialog.DialogClick.NegativeCLick) {
            dialog.dismissDialog()
            activity.api.closeSession()

            // This early return also skips the reset below, so printFromHistory keeps its current
            // value.
            if (AppDataConfig.isIntent) {
                return
            }

            if (AppDataConfig.printFromHistory) {
                activity.onBackPressedDispatcher.onBackPressed()
            } else {
                Navigator.navigateToDashboard()
            }

            // Cleared so a later prompt opened outside history goes to the dashboard.
            AppDataConfig.printFromHistory = false
        } else if (p1 == CustomConfirmDialog.DialogClick.PositiveCLick) {
            dialog.dismissDialog()
            // A null view is passed, so the supplied listener must not rely on its argument.
            onYesClick.onClick(null)

            if (AppDataConfig.isIntent) {
                return
            }

            if (AppDataConfig.printFromHistory) {
                activity.onBackPressedDispatcher.onBackPressed()
            } else {
                Navigator.navigateToDashboard()
            }

            AppDataConfig.printFromHistory = false
        }
    }
}
