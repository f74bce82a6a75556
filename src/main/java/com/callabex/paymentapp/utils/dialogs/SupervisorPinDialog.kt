package com.callabex.paymentapp.utils.dialogs

import androidx.fragment.app.FragmentActivity
import com.callabex.commonuilib.screens.settings.SupervisorPin
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.DialogHelper
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Asks a configured supervisor for the PIN before a void or a reprint, and answers whether it was
 * given. While LockManager keeps the feature locked no dialog opens; wrong PINs count towards the
 * lock in MultiUserLoginDialogFragment.
 */
object SupervisorPinDialog {

    suspend fun showSuperVisorLoginDialog(
        activity: FragmentActivity,
        title: String,
        message: String,
        cancelable: Boolean,
        supervisors: List<SupervisorPin>?
    ): Boolean {
        if (supervisors.isNullOrEmpty()) return false
        val lockManager = AppDataConfig.mainActivity(activity)?.lockManager ?: return false
        val feature = message.substringAfter("for ").replaceFirstChar { it.uppercase() }
        if (lockManager.isLocked()) {
            DialogHelper.showLockMessage(activity, feature, lockManager.getRemainingMinutes())
            return false
        }
        return suspendCancellableCoroutine { continuation ->
            MultiUserLoginDialogFragment(
                "0",
                onVerify = { if (continuation.isActive) continuation.resume(true) },
                showAmount = false,
                showReason = false,
                feature = feature,
                onClose = { if (continuation.isActive) continuation.resume(false) }
            ).apply {
                isCancelable = cancelable
            }.show(activity.supportFragmentManager, "supervisorPin")
        }
    }
}
