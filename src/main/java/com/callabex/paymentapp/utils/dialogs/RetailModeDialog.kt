/*
 * Shows a confirmation dialog styled with AlertDialogTheme, with a title (empty by default) and a
 * message. It passes the view's negative and positive clicks to a listener set through
 * setDialogClick. The constructor shows the dialog at once, unless the Activity behind mContext is
 * finishing. mContext must therefore be an Activity. No click closes the dialog by itself; the
 * caller calls dismissDialog, and setCancellable decides whether the back key can close it.
 */
package com.callabex.paymentapp.utils.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window
import com.callabex.commonuilib.dialogs.RetailModeConfirmDialog
import com.callabex.paymentapp.R

class RetailModeDialog(mContext : Context, titleText : String = "" , DescriptionText : String) {

    private lateinit var dialog : Dialog
    private lateinit var retailDialog : RetailModeConfirmDialog
    private lateinit var context : Context

    init {
        //Init the dialog
        dialog = Dialog(mContext)

        this.context = mContext

        // This themed Dialog replaces the one made just above, and it is the one every later call
        // uses.
        dialog = Dialog(context, R.style.AlertDialogTheme)

        //For no title bar
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        //Getting the dialog xml layout
        dialog.setContentView(R.layout.app_retail_dialog)

        //Transparent the bg behind the dialog
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog.setCanceledOnTouchOutside(false)

        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT)

        retailDialog = dialog.findViewById(R.id.customDialogContainer)

        retailDialog.setDialogTitle(titleText)

        retailDialog.setDialogMessage(DescriptionText)

        retailDialog.setOnEventClickedListener {

            // Only these two events reach the listener, and nothing is forwarded until
            // setDialogClick has been called.
            if(it == RetailModeConfirmDialog.ClickEvent.NegativeClick) {
                dialogListener?.invoke(DialogClick.NegativeCLick)
            }
            else if(it == RetailModeConfirmDialog.ClickEvent.PositiveCLick) {
                dialogListener?.invoke(DialogClick.PositiveCLick)
            }
        }

        showDialog()
    }

    /**
     * DialogClick is open rather than sealed, so a when over it needs an else branch.
     */
    open class DialogClick {
        object NegativeCLick : DialogClick()
        object PositiveCLick : DialogClick()
    }

    fun dismissDialog() {
        if (dialog.isShowing)
            dialog.dismiss()
    }

    private fun showDialog() {
        // Showing a dialog for a finishing Activity can fail with a window token error, so the
        // show is skipped. The dialog then stays hidden and dismissDialog does nothing.
        if (!(context as Activity).isFinishing && !dialog.isShowing)
            dialog.show()
    }

    /**
     * Outside touches are already off, so this only decides whether the back key cancels the
     * dialog.
     */
    fun setCancellable(value : Boolean) {
        dialog.setCancelable(value)
    }

    /**
     * This null initializer runs after init; init only captures the field in a lambda and never
     * sets it.
     */
    private var dialogListener : ((DialogClick) -> Unit) ? = null

    fun setDialogClick(listener : (DialogClick) -> Unit) {
        dialogListener = listener
    }

}
