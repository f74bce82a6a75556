/*
 * Builds and immediately shows a confirmation dialog whose layout holds a shared CustomDialog
 * view. The constructor arguments set its title, message, button visibility, labels and optional
 * receipt icon. Clicks from the view are turned into this class's DialogClick objects and passed
 * to a listener registered afterwards through setDialogClick. Because the dialog is already
 * visible when the constructor returns, any click made before the listener is set is dropped. No
 * click dismisses the dialog here; the caller ends it with dismissDialog.
 */
package com.callabex.paymentapp.utils.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import com.callabex.commonuilib.dialogs.CustomDialog
import com.callabex.paymentapp.R

class CustomConfirmDialog(
    mContext: Context,
    titleText: String = "",
    DescriptionText: CharSequence,
    isNegativeButtonVisible: Boolean = true,
    isPositiveButtonVisible: Boolean = true,
    positiveButtonText: String = "",
    negativeButtonText: String = "",
    isReceiptButtonEnabled: Boolean = false
) {
    private lateinit var dialog: Dialog
    private lateinit var context: Context
    /**
     * Null until setDialogClick is called; the safe calls in the click handler skip events while
     * it is null.
     */
    private var dialogListener: ((DialogClick) -> Unit)? = null
    private lateinit var customDialog: CustomDialog


    init {
        dialog = Dialog(mContext)
        context = mContext
        dialog = Dialog(
            context,
            R.style.AlertDialogTheme
        )
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.app_custom_dialog)
        dialog.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The layout must contain a CustomDialog with this id, or the cast of findViewById fails
        // before any configuration runs.
        customDialog = dialog.findViewById(R.id.customDialogContainer)
        customDialog.setDialogTitle(titleText)
        customDialog.setDialogMessage(DescriptionText)
        customDialog.isNegativeButtonVisible(isNegativeButtonVisible)
        customDialog.isPositiveButtonVisible(isPositiveButtonVisible)
        // The receipt icon is applied only when the drawable resolves; a null from getDrawable
        // leaves the positive button unchanged.
        if(isReceiptButtonEnabled){
            ContextCompat.getDrawable(context, R.drawable.svg_print_receipt)?.let {
                customDialog.setPositiveButtonIconForReceipt(
                    it
                )
            }
        }
        // An empty label means keep the view's default text, so passing "" and omitting the
        // argument behave the same.
        if(positiveButtonText != ""){
            customDialog.setDialogPositiveText(positiveButtonText)
        }
        if(negativeButtonText != ""){
            customDialog.setDialogNegativeText(negativeButtonText)
        }
        // Assign listener of the click events from CustomDialog
        customDialog.setOnEventClickedListener { clickEvent ->
            when (clickEvent){
                is CustomDialog.ClickEvent.PositiveCLick -> {
                    dialogListener?.invoke(DialogClick.PositiveCLick)
                }
                is CustomDialog.ClickEvent.NegativeClick -> {
                    dialogListener?.invoke(DialogClick.NegativeCLick)
                }
                CustomDialog.ClickEvent.CloseClick -> {
                    dialogListener?.invoke(DialogClick.CloseClick)
                }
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
        // The context must be an Activity for this cast; showing is skipped while that Activity is
        // finishing, and a call on an already visible dialog does nothing.
        if (!(context as Activity).isFinishing && !dialog.isShowing) {
            dialog.show()
        }
    }

    /**
     * Declared open rather than sealed, so a when over it needs an else branch.
     */
    open class DialogClick{
        object PositiveCLick : DialogClick()
        object NegativeCLick : DialogClick()
        object CloseClick: DialogClick()
    }

    fun setDialogClick(listener: (DialogClick) -> Unit) {
        this.dialogListener = listener
    }

    fun setCancellable(value: Boolean) {
        dialog.setCancelable(value)
    }

    fun setImage(drawable: Drawable) = customDialog.setDialogImage(drawable)


    fun setPrettyDialogMessage(value: String) = customDialog.setDialogMessage(value)
    /**
     * Returns whatever the view's setter returns; passing true also hides both action buttons, and
     * passing false does not bring them back.
     */
    fun isCloseButtonVisible(status: Boolean) = customDialog.isCloseButtonVisible(status).also {
        if (status) {
            customDialog.isNegativeButtonVisible(false)
            customDialog.isPositiveButtonVisible(false)
        }
    }
}
