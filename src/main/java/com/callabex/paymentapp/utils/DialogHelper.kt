/*
 * Shows two user alerts built on the app's dialog classes. showNoSupervisorAlert builds a
 * non-cancellable confirm dialog with an alert icon and a close button that dismisses it.
 * showLockMessage formats a lockout notice with the remaining minutes highlighted. It then hands
 * that notice to the main activity's alert on the main thread.
 */
package com.callabex.paymentapp.utils

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.callabex.paymentapp.R
import com.callabex.paymentapp.utils.dialogs.CustomConfirmDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DialogHelper {

    // Show alert for no supervisor
    fun showNoSupervisorAlert(activity: Activity, description: String, tittle: String = "No supervisor") {
        val dialog = CustomConfirmDialog(activity, tittle, "", true, false, "", "Close")
        dialog.setCancellable(false)
        dialog.setPrettyDialogMessage(description)
        dialog.isCloseButtonVisible(true)
        ContextCompat.getDrawable(activity, R.drawable.icon_alert)?.let { dialog.setImage(it) }

        // Only CloseClick dismisses; any other click value leaves the dialog open.
        dialog.setDialogClick { click ->
            if (click == CustomConfirmDialog.DialogClick.CloseClick) {
                dialog.dismissDialog()
            }
        }
    }

    // Show lock message for temporarily locked feature
    suspend fun showLockMessage(activity: FragmentActivity, feature: String, remain: Long) {
        val message = "$feature feature temporarily locked due to multiple failed PIN attempts. Please try again in $remain minutes"

        val spannable = SpannableString("$message").apply {
            val time = "$remain${" minutes"}"
            // The span starts at the first occurrence of the number. With remain = 5, it covers "5
            // minutes" (9 characters) in bold red.
            val start = message.indexOf(remain.toString())
            val end = start + time.length
            setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // Lets callers use this from a background coroutine while the alert is still shown on the
        // UI thread.
        withContext(Dispatchers.Main) {
            AppDataConfig.mainActivity(activity)?.showAlertDialog(activity, spannable)
        }
    }
}
