/*
 * Callback for supervisor verification that sets the shared printFromHistory flag before calling
 * the fragment's receipt handler, so the flag is already set when that handler runs.
 */
package com.callabex.paymentapp.ui.transactionDetail

import com.callabex.paymentapp.ui.multiUser.SupervisorVerifyUI
import com.callabex.paymentapp.utils.AppDataConfig

class PrintFromHistory(private val fragment: TransactionDetailFragment) : Function1<SupervisorVerifyUI.SupervisorData, Unit> {
    override fun invoke(it: SupervisorVerifyUI.SupervisorData) {
        AppDataConfig.printFromHistory = true
        fragment.onReceiptButtonClicked()
    }
}
