/*
 * Shows a PIN-entry dialog around a CustomUserPinDialog view and reports the outcome through a
 * single listener set with setClickListener. A confirm click is forwarded with the name and
 * password read from the view. A cancel click, a released back key or a released volume-down key
 * each produce NegativeCLick. Other released keys are passed to the view as key codes, so the PIN
 * can be typed on hardware keys. The dialog is shown from the constructor and stays open until
 * dismissDialog is called.
 */
package com.callabex.paymentapp.utils.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.Window
import com.callabex.commonuilib.dialogs.CustomUserPinDialog
import com.callabex.paymentapp.R

class CustomEnterPinDialog(mContext: Context, name: String = "") {
    private lateinit var dialog: Dialog
    private lateinit var context: Context
    private lateinit var customDialog: CustomUserPinDialog
    private var dialogListener: ((DialogClick) -> Unit)? = null

    init {
        dialog = Dialog(mContext)
        context = mContext
        dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.app_enter_pin_dialog)
        dialog.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        customDialog = dialog.findViewById(R.id.customPinDialogContainer)
        customDialog.setUserName(name)
        customDialog.setOnEventClickedListener { clickEvent ->
            when (clickEvent) {
                is CustomUserPinDialog.ClickEvent.PositiveCLick -> {
                    // Name and password come from the view's click event, not from the constructor
                    // argument.
                    dialogListener?.invoke(
                        DialogClick.PositiveCLick(
                            name = clickEvent.name,
                            password = clickEvent.password
                        )
                    )
                }
                CustomUserPinDialog.ClickEvent.NegativeClick -> {
                    dialogListener?.invoke(DialogClick.NegativeCLick)
                }
            }

        }
        // Back and volume-down cancel the dialog; other released keys go to the PIN input
        dialog.setOnKeyListener { _, keyCode, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_UP) {
                // Only releases are handled; returning true keeps Dialog from running its own back
                // handling, so back reports a negative click instead of cancelling the window,
                // while presses return false and pass on.
                if ((keyEvent.keyCode == KeyEvent.KEYCODE_BACK) or (keyEvent.keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
                    dialogListener?.invoke(DialogClick.NegativeCLick)
                } else {
                    customDialog.setKeyboardCode(keyCode)
                }
                true
            } else {
                false
            }

        }
        showDialog()
    }

    fun dismissDialog() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    private fun showDialog() {
        // Unlike the confirm dialog, this does not check whether the context is a finishing
        // Activity.
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    sealed class DialogClick {
        data class PositiveCLick(val name: String, val password: String) : DialogClick()
        object NegativeCLick : DialogClick()
    }

    fun setClickListener(listener: (DialogClick) -> Unit) {
        this.dialogListener = listener
    }

}
