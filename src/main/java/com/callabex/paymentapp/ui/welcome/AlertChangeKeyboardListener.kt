/*
 * Handles the two buttons of a confirm dialog shown on the welcome screen. The positive button
 * closes the dialog and opens the system keyboard picker. The negative button closes it and
 * continues the fragment's welcome flow through welcomeClick.
 */
package com.callabex.paymentapp.ui.welcome

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.callabex.paymentapp.utils.dialogs.CustomConfirmDialog
import com.callabex.paymentapp.utils.dialogs.CustomConfirmDialog.DialogClick

class AlertChangeKeyboardListener(
    private val dialog: CustomConfirmDialog,
    private val fragment: WelcomeFragment
) : Function1<DialogClick, Unit> {

    override fun invoke(it: DialogClick) {

        // Any other DialogClick value falls through both branches, and nothing is done.
        if (it == DialogClick.PositiveCLick) {

            dialog.dismissDialog()
            // Show the input method picker
            val imm = fragment.activity?.applicationContext?.getSystemService(
                Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showInputMethodPicker()

        } else if (it == DialogClick.NegativeCLick) {
            dialog.dismissDialog()
            fragment.welcomeClick()
        }
    }

}
