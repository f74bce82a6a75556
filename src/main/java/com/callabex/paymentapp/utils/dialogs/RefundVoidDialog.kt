/*
 * Shows a dialog that hosts a RefundAndVoidDialog view. It maps that view's cancel, refund and
 * void events onto this class's own DialogClick values and passes them to one listener. The
 * constructor inflates and shows the dialog, so the listener can only be attached afterwards
 * through setClickListener. It is read at click time, so clicks that come before it is set are
 * dropped. No click closes the dialog, so the caller must call dismissDialog itself.
 */
package com.callabex.paymentapp.utils.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window
import com.callabex.commonuilib.dialogs.RefundAndVoidDialog
import com.callabex.paymentapp.R

class RefundVoidDialog(context: Context) {

    private lateinit var dialog : Dialog
    private lateinit var context : Context
    private lateinit var customDialog : RefundAndVoidDialog

    init {
        dialog = Dialog(context)

        this.context = context

        //Init the dialog
        dialog = Dialog(context)

        //For no title bar
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        //Getting the dialog xml layout
        dialog.setContentView(R.layout.refund_void_dialog)

        //Transparent the bg behind the dialog
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog.setCanceledOnTouchOutside(false)

        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT)

        customDialog = dialog.findViewById(R.id.refundAndVoidDialogContainer)

        // Each view event becomes the DialogClick of the same meaning, and any event outside these
        // three is ignored.
        customDialog.setOnEventClickedListener {

            if(it == RefundAndVoidDialog.ClickEvent.CancelClick) {
                dialogListener?.invoke(DialogClick.CancelClick)
            }
            else if(it == RefundAndVoidDialog.ClickEvent.RefundCLick) {
                dialogListener?.invoke(DialogClick.RefundClick)
            }
            else if(it == RefundAndVoidDialog.ClickEvent.VoidClick) {
                dialogListener?.invoke(DialogClick.VoidClick)
            }
        }

        showDialog()
    }

    /**
     * Because the class is sealed, a when over DialogClick can cover all three objects without an
     * else branch.
     */
    sealed class DialogClick {
        object CancelClick : DialogClick()
        object RefundClick : DialogClick()
        object VoidClick : DialogClick()
    }

    fun dismissDialog() {
        if (dialog.isShowing)
            dialog.dismiss()
    }

    private fun showDialog() {
        if (!dialog.isShowing)
            dialog.show()
    }

    /**
     * Property initializers run in declaration order, so this null assignment runs after init.
     * That is fine only because init stores a lambda that reads the field later and never assigns
     * it.
     */
    private var dialogListener : ((DialogClick) -> Unit) ? = null

    fun setClickListener(listener : (DialogClick) -> Unit) {
        dialogListener = listener
    }

}
