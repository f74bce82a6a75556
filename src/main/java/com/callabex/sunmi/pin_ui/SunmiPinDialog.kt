/*
 * Builds and shows a full-screen PIN entry dialog for the current transaction, containing a
 * LayoutPinKeyboard. The constructor sets the shared Transaction state's verification method to
 * PIN, then fills in the title, the retry message and the amount. It then creates the Dialog on
 * the activity's UI thread and binds the EditText to the keyboard through newEntry.
 */
package com.callabex.sunmi.pin_ui

import android.app.Activity
import android.app.Dialog
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.common.utils.TerminalUtils
import com.callabex.sunmi.R
import com.callabex.transactionstate.models.ReceiptData
import com.callabex.transactionstate.models.Transaction
import com.callabex.transactionstate.utils.CurrencyUtils

class SunmiPinDialog(
    context: Activity,
    pinType: Int,
    remainingAttempts: Int
) {

    private var tvMessage: TextView

    private var tvAmount: TextView

    private var etPin: EditText

    var layoutPinKeyboard: LayoutPinKeyboard

    /**
     * Assigned inside runOnUiThread; if this object is built off the UI thread, reading dialog
     * before that block runs throws UninitializedPropertyAccessException.
     */
    lateinit var dialog: Dialog

    init {
        var message = ""
        val title = context.getString(R.string.enter_pin)
        Transaction.cvmType = ReceiptData.CVMType.PIN
        // pinType 1: a previous PIN entry was incorrect
        if (pinType == 1) {
            // With pinType 1, remainingAttempts 3 gives incorrect_attempt formatted with 3, 1
            // gives last_attempt, and 0 or less leaves the message empty, as does any other
            // pinType.
            if (remainingAttempts > 1) {
                var incorrectAttempt = context.getString(R.string.incorrect_attempt)
                incorrectAttempt = String.format(incorrectAttempt, remainingAttempts)
                message = incorrectAttempt
            } else if (remainingAttempts == 1) {
                val lastAttempt = context.getString(R.string.last_attempt)
                message = lastAttempt
            }
        }

        val inflater = LayoutInflater.from(context)
        val viewLayout = inflater.inflate(R.layout.layout_sunmi_pin_dialog, null) as ConstraintLayout

        val tvTitle = viewLayout.findViewById<TextView>(R.id.tvTitle)
        tvMessage = viewLayout.findViewById(R.id.tvMessage)
        tvAmount = viewLayout.findViewById(R.id.amountValue)
        etPin = viewLayout.findViewById(R.id.etPin)

        layoutPinKeyboard = viewLayout.findViewById(R.id.layout_pin)
        // INVISIBLE rather than GONE, so the on-screen pad keeps its layout space when a hardware
        // keypad is present.
        if (TerminalUtils.isKeyPadAvailable()) {
            layoutPinKeyboard.visibility = View.INVISIBLE
        }

        // Shows the amount plus the cashback, with the currency sign decoded from HTML.
        tvAmount.text = CurrencyUtils.getThousandFormattedLong(
            Transaction.amount + Transaction.cashbackAmount,
            Html.fromHtml(Transaction.currencyCode.sign, Html.FROM_HTML_MODE_COMPACT).toString()
        )

        tvTitle.text = title
        tvMessage.text = message

        context.runOnUiThread {
            dialog = Dialog(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(viewLayout)
            val window = dialog.window!!
            val wlp = window.attributes
            wlp.gravity = Gravity.CENTER
            wlp.flags = wlp.flags and WindowManager.LayoutParams.FLAG_BLUR_BEHIND.inv()
            window.attributes = wlp
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.setGravity(Gravity.BOTTOM)
            dialog.show()
            // Runs after show, so the keyboard binds and clears etPin as its display.
            layoutPinKeyboard.newEntry(etPin)
        }
    }
}
