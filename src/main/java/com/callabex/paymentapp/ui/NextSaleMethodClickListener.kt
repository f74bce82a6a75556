/*
 * Routes the next-sale dialog's buttons: negative ends the flow and returns to the dashboard,
 * positive only closes the dialog.
 */
package com.callabex.paymentapp.ui

import android.os.CountDownTimer

import com.callabex.paymentapp.utils.Navigator
import com.callabex.paymentapp.utils.dialogs.CustomConfirmDialog

class NextSaleMethodClickListener(
    private val countDownTimer: CountDownTimer?,
    private val dialog: CustomConfirmDialog,
    private val activity: BaseActivity
): Function1<CustomConfirmDialog.DialogClick, Unit> {
    override fun invoke(p1: CustomConfirmDialog.DialogClick) {
        // The timer is cancelled first so none of its remaining callbacks run; a null timer is
        // skipped. The api call is made after navigation is requested.
        if (p1 == CustomConfirmDialog.DialogClick.NegativeCLick) {
            countDownTimer?.cancel()
            dialog.dismissDialog()
            Navigator.navigateToDashboard()
            activity.api.actionRetrofitCall()
        } else if (p1 == CustomConfirmDialog.DialogClick.PositiveCLick) {
            // The timer is left running on this path.
            dialog.dismissDialog()
        }
    }
}
