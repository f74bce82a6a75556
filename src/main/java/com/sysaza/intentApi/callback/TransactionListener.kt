/*
 * Callback for a transaction lookup, where the result list may be null.
 */
package com.sysaza.intentApi.callback

import com.sysaza.intentApi.model.transactionHistory.PosTransactionResult

interface TransactionListener : GeneralListener {
    fun alertTransactionLookupResponse(saleTransactions: List<PosTransactionResult>?)
}
