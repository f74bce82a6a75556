/*
 * Shows a dialog around an OrderIdTable view for entering an order id, optionally prefilled, and
 * marks the view as a payment-link flow when asked. Continue passes the view's order id to the
 * callback and then dismisses, while close only dismisses. Both buttons close the dialog
 * themselves, so callers need not call dismissDialog.
 */
package com.callabex.paymentapp.utils.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window
import com.callabex.commonuilib.dialogs.OrderIdTable
import com.callabex.paymentapp.R

class CustomOderIdDialog(
    context: Context,
    id: String? = null,
    isPaymentLink: Boolean,
    orderId: ((String) -> Unit)? = null
) {

    private lateinit var dialog: Dialog
    private lateinit var customOrderIdDialog: OrderIdTable


    init {
        dialog = Dialog(
            context
        )
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.app_order_id_dialog)
        dialog.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        customOrderIdDialog = dialog.findViewById(R.id.customOrderIdTableContainer)
        // A null id leaves the table's own initial value.
        id?.let {
            customOrderIdDialog.setOrderId(it)
        }
        customOrderIdDialog.setOnEventClickedListener { clickEvent ->
            when (clickEvent) {
                is OrderIdTable.ClickEvent.ContinueClick -> {
                    // The callback runs before dismiss, so the dialog is still open while it runs;
                    // a null callback just closes.
                    orderId?.invoke(clickEvent.orderId)
                    dismissDialog()
                }
                OrderIdTable.ClickEvent.CloseClick -> {
                    dismissDialog()
                }
            }

        }
        // The view receives "paymentLink" or an empty string depending on the flag.
        customOrderIdDialog.setPaymentMethod(if(isPaymentLink) "paymentLink" else "")
        showDialog()
    }

    fun dismissDialog() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    private fun showDialog() {
        if (!dialog.isShowing) {
            dialog.show()
        }
    }
}
