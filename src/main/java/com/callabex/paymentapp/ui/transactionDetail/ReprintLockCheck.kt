/*
 * When unlocked, opens the multi-user login dialog for reprint, with PrintFromHistory as its
 * verify callback. While locked, it shows the lock message with the remaining minutes instead.
 */
package com.callabex.paymentapp.ui.transactionDetail

import com.callabex.paymentapp.utils.DialogHelper
import com.callabex.paymentapp.utils.dialogs.MultiUserLoginDialogFragment

internal suspend fun reprintLockCheck(fragment: TransactionDetailFragment) {
    if (!fragment.lockManager.isLocked()) {
        // Amount and reason fields are hidden, so refundAmount is passed but not shown.
        MultiUserLoginDialogFragment(
            amount = fragment.refundAmount.toString(),
            onVerify = PrintFromHistory(fragment),
            showAmount = false,
            showReason = false,
            feature = "Reprint"
        ).show(fragment.childFragmentManager, "multiUserLogin")
    } else {
        DialogHelper.showLockMessage(
            fragment.requireActivity(),
            "Reprint",
            fragment.lockManager.getRemainingMinutes(),
        )
    }
}
