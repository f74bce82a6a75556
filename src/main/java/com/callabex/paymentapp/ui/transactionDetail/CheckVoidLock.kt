/*
 * Runs the void flow for the shown transaction. When the lock manager is not locked, it opens a
 * login dialog, and the dialog's callback sends the void request with the entered reason, then
 * updates the detail view from the result. When locked, it shows the remaining lock minutes and
 * reports the lock back through the caller's BooleanRef.
 */
package com.callabex.paymentapp.ui.transactionDetail

import android.util.Log
import com.callabex.paymentapp.utils.DialogHelper
import com.callabex.paymentapp.utils.dialogs.MultiUserLoginDialogFragment
import com.callabex.paymentapp.utils.isRefundEnable
import com.google.android.material.snackbar.Snackbar
import kotlin.jvm.internal.Ref

suspend fun TransactionDetailFragment.checkVoidLock(isLock: Ref.BooleanRef) {

    if (!lockManager.isLocked()) {
        MultiUserLoginDialogFragment(
            refundAmount.toString(),
            { data ->
                val params = mapOf(
                    "reason" to "any_value"
                )
                api.performVoid(transItem.transId.toString(),data.reason) {isSusses,response,errorResponse ->
                    if (isSusses){
                        Snackbar.make(requireView(), "Transaction successfully voided", Snackbar.LENGTH_SHORT).show()
                        binding?.transDetailContainer?.isVoidVisible(false)
                        // The cached item is marked as voided before updateUi, so the redraw uses
                        // the changed type and result.
                        transItem.transType = "Void"
                        transItem.transResult = "voided"
                        updateUi()
                    }else{
                        val msg = if (isRefundEnable()) {
                            "Transaction cannot be voided. Please proceed with a refund."
                        } else {
                            "Transaction cannot be voided"
                        }
                        Snackbar.make(requireView(), msg, Snackbar.LENGTH_SHORT).show()
                        binding?.transDetailContainer?.isVoidVisible(false)
                        // Void stays hidden after a failure; refund is shown only when
                        // isRefundEnable() is true, matching the message chosen above.
                        binding?.transDetailContainer?.isRefundVisible(isRefundEnable())
                    }
                    Log.d("Void",response.toString() +" "+errorResponse)
                }
            }, false, true, "Void").show(childFragmentManager, "multiUserLogin")

    } else {
        DialogHelper.showLockMessage(
            requireActivity(), "Void", lockManager.getRemainingMinutes()
        )
        // isLock is set only here and is left untouched on the unlocked path, so the caller must
        // initialise it.
        isLock.element = true
    }

}
