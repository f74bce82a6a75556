/*
 * Callback for a refund outcome as a PosTransactionSummary, plus inherited error alerts.
 */
package com.sysaza.intentApi.callback

import com.sysaza.intentApi.model.transactionSummary.PosTransactionSummary

interface  RefundTransactionListener : GeneralListener{
    fun alertRefundTransactionResponse(refundTransactionData: PosTransactionSummary)
}
