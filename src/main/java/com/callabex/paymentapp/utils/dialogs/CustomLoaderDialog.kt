/*
 * Manages a full-screen, non-cancellable loading dialog whose text the caller changes by calling
 * showDialog again. Each text change also publishes the raw text to AppDataConfig.loaderText and
 * arms or cancels a five-second timer. The timer runs only while the text equals the authorizing
 * message and the current transaction is a card payment. When it expires, the shared retry count
 * goes up and, if the context is a BaseActivity, its api is asked to retry with the refund flag
 * from the latest showDialog call. dismissDialog closes the window and cancels the timer so no
 * retry fires afterwards.
 */
package com.callabex.paymentapp.utils.dialogs

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.util.Log
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.callabex.common.CommonConst
import com.callabex.common.enums.Messages
import com.callabex.commonuilib.dialogs.LoaderDialog
import com.callabex.paymentapp.R
import com.callabex.paymentapp.ui.BaseActivity
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.transactionstate.enums.PaymentMethod
import com.callabex.transactionstate.models.Transaction

class CustomLoaderDialog(context: Context) {
    private var countDownTimer: CountDownTimer? = null

    companion object {
        private const val TAG = "CustomLoaderDialog"
    }

    @SuppressLint("StaticFieldLeak")
    private lateinit var context: Context
    private lateinit var dialog: Dialog
    private lateinit var customDialog: LoaderDialog
    /**
     * Last text set through setLoaderText, including any attempt suffix; textFromOutSide does not
     * update it.
     */
    lateinit var currentDialogText: String
    private lateinit var defaultString: String
    /**
     * Stored by each showDialog call, even when the dialog is not then shown, and read when the
     * timer fires.
     */
    private var isRefundInProcess = false

    init {
        this.context = context
        dialog = Dialog(
            this.context,
            android.R.style.Theme_Material_Light_DarkActionBar
        )
        defaultString = "Processing.."
        currentDialogText = defaultString
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.app_loader_dialog)
        dialog.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.setCanceledOnTouchOutside(false)
        // Back presses and outside touches cannot close it; only dismissDialog does.
        dialog.setCancelable(false)
        dialog.window?.decorView?.rootView?.setBackgroundResource(R.color.white)
        customDialog = dialog.findViewById(R.id.customDialogContainer)
        customDialog.setLoaderText(defaultString)
        // Retries the transaction when authorizing takes longer than five seconds
        countDownTimer = object : CountDownTimer(5000,1000){
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                CommonConst.RETRY_COUNT++
                CommonConst.RETRY_COUNT
                when (context) {
                    is BaseActivity -> {
                        (context as BaseActivity).api?.retryTransaction(isTransactionRefund = isRefundInProcess)
                    }
                }

            }

        }
    }

    fun dismissDialog() {
        Log.d(TAG, "hide spinner")
            // Dismissing after the window has been detached can throw; these exceptions are
            // printed and swallowed so the timer cancel below still runs.
            try {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }

        countDownTimer?.cancel()
    }

    fun showDialog(isRefundInProcess: Boolean) {
        showDialog(defaultString, isRefundInProcess)
    }

    fun isDialogShowing() = dialog.isShowing
    /**
     * Calling this while the dialog is visible just replaces the text, which is how callers move
     * between stages.
     */
    fun showDialog(titleText: String, isRefundInProcess: Boolean) {
        try {
            this.isRefundInProcess = isRefundInProcess
            if (context is Activity) {
                if (!(context as Activity).isFinishing) {
                    Log.d(TAG, "show spinner, titleText=$titleText. isRefundInProcess=$isRefundInProcess")
                    if (!dialog.isShowing) {
                        dialog.show()
                    }
                    // Runs after the show check so the text, timer and published value follow
                    // every accepted call, not only the first.
                    setLoaderText(titleText)
                } else {
                    Log.d(TAG, "not showing spinner, not an activity or its finishing...")
                }
            } else {
                Log.d(TAG, "not showing spinner, not an activity or its finishing...")
            }
        } catch (e: WindowManager.BadTokenException) {
            Log.e(TAG, "BadTokenException", e)
        }

    }

    private fun setLoaderText(titleText: String) {
       // Case-insensitive match: with text "Retrying", a retry count of 2 and a maximum of 3, the
       // view shows "Retrying", a blank line, then "Attempt: 2 of 3".
       val textToDisplay = if(titleText.contains("retrying",true)){
            "$titleText\n\nAttempt: " + CommonConst.RETRY_COUNT + " of " + CommonConst.MAX_RETRIES
        }else{
            titleText
        }
        currentDialogText = textToDisplay
        customDialog.setLoaderText(textToDisplay)

        // Observers get the text without the attempt suffix.
        AppDataConfig.loaderText.value = titleText

        if(textToDisplay == Messages.AUTHORIZING.description && Transaction.paymentMethod == PaymentMethod.CARD){
            // Cancelling before starting restarts the full five seconds each time the authorizing
            // text is set again.
            countDownTimer?.cancel()
            countDownTimer?.start()
        }else{
            countDownTimer?.cancel()
        }
    }

    fun textFromOutSide(text: String) {
        // Changes only the visible text; the timer, currentDialogText and loaderText keep their
        // previous state.
        customDialog.setLoaderText(text)
    }

}
