/*
 * Reacts to the confirm dialog that asks the user to restart. Only the positive button does
 * anything: it closes the dialog and asks the hosting activity to restart.
 */
package com.callabex.paymentapp.ui.welcome

import com.callabex.paymentapp.ui.BaseActivity
import com.callabex.paymentapp.utils.dialogs.CustomConfirmDialog
import com.callabex.paymentapp.utils.dialogs.CustomConfirmDialog.DialogClick

class AlertUserToRestartListener(
    private val dialog: CustomConfirmDialog,
    private val fragment: WelcomeFragment

) : Function1<DialogClick, Unit> {

    override fun invoke(it: DialogClick) {

        if (it == DialogClick.PositiveCLick) {

            dialog.dismissDialog()
           (fragment.activity as BaseActivity).doRestart(fragment.requireActivity())
        }
    }

}
