/*
 * Wraps an Android Dialog around the RefreshStatusDialog view from the recheck_status_dialog
 * layout, and the constructor builds the dialog and shows it straight away. While it is open, the
 * caller pushes timer text through updateTimerValue and switches the view to its failed state with
 * showFailedStatus. Any click event from the view closes the dialog. The show and dismiss helpers
 * check isShowing first, so calling them twice is harmless.
 */
package com.callabex.paymentapp.utils.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window
import com.callabex.commonuilib.dialogs.RefreshStatusDialog
import com.callabex.paymentapp.R

class RecheckStatusDialog(context: Context) {

    private lateinit var dialog: Dialog
    private lateinit var refreshStatusDialog: RefreshStatusDialog

    init {

        //Init the dialog
        dialog = Dialog(context)


        //For no title bar
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        //Getting the dialog xml layout
        dialog.setContentView(R.layout.recheck_status_dialog)

        //Transparent the bg behind the dialog
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Touches outside do not close it, but the back key still can, because setCancelable keeps
        // its default here.
        dialog.setCanceledOnTouchOutside(false)

        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // This lookup only finds the view because setContentView above has already inflated the
        // layout.
        refreshStatusDialog = dialog.findViewById(R.id.refreshStatusDialogContainer)

        // Every click event closes the dialog, since the listener never looks at which event
        // fired.
        refreshStatusDialog.setOnClickEventListener {
            dismissDialog()
        }

        showDialog()
    }


    fun dismissDialog() {
        if (dialog.isShowing)
            dialog.dismiss()
    }

    fun isShowing() : Boolean = dialog.isShowing

    fun showFailedStatus() {
        refreshStatusDialog.showFailedStatus()
    }

    /**
     * The string is shown as given, so the caller formats the time.
     */
    fun updateTimerValue(time : String) {
        refreshStatusDialog.updateTimer(time)
    }

    private fun showDialog() {
        if (!dialog.isShowing)
            dialog.show()
    }


}
