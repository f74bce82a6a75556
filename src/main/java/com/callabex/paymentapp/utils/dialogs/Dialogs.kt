/*
 * Builds and shows three kinds of dialog: a limit-exceeded confirm dialog, a loader showing text,
 * and an info dialog from an inflated layout. The loader and info helpers return their dialog, so
 * the caller must dismiss it. The error dialog dismisses itself on its positive click.
 */
package com.callabex.paymentapp.utils.dialogs

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import com.callabex.paymentapp.databinding.DialogInfoBinding

fun showErrorDialog(context: Context, isForTransaction: Boolean, formattedAmount: String, type: String) {
    val customDialog = CustomConfirmDialog(
        context,
        "Limit exceeded",
        if (isForTransaction){
            "You have exceeded your charge amount limit\n\nYou are only allowed <b>$formattedAmount</b> per transaction"
        }else{
            "You have exceeded your charge amount limit\n\nYou have <b>$formattedAmount</b> remaining for the $type"

        },
        false,
        false,
        "Ok",
        "",
        false
    )
    customDialog.setCancellable(true)
    // Only the positive click is handled. Any other click leaves the dialog open unless the user
    // cancels it.
    customDialog.setDialogClick { dialogClick ->
        if (dialogClick == CustomConfirmDialog.DialogClick.PositiveCLick) {
            customDialog.dismissDialog()
        }
    }
}

fun showDialogWithText(context: Context, dialogText:String): CustomLoaderDialog {
    val loaderDialog = CustomLoaderDialog(context)
    // The loader is returned so the caller can dismiss it when its work ends.
    loaderDialog.showDialog(dialogText, false)
    return loaderDialog
}

fun showInfoDialog(context: Context, titleText: String? = null, descriptionText: String? = null):AlertDialog{
    val binding = DialogInfoBinding.inflate(LayoutInflater.from(context))
    val alertDialog = AlertDialog.Builder(context).run {
        setView(binding.root)
        // The user cannot back out, so only code holding the returned dialog can close it.
        setCancelable(false)
        create()
    }.apply {
        // Clears the window background so only the inflated layout's own drawing shows.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // A null argument leaves the layout's own text in place.
        titleText?.let { binding.title.text = it }
        descriptionText?.let { binding.messageTextView.text = it }
    }
    alertDialog.show()
    return alertDialog
}
