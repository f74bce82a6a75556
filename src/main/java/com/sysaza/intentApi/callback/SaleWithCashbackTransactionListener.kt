/*
 * Callback for a sale-with-cashback outcome as a PosTransactionSummary, plus inherited error
 * alerts.
 */
package com.sysaza.intentApi.callback

import com.sysaza.intentApi.model.transactionSummary.PosTransactionSummary

interface SaleWithCashbackTransactionListener : GeneralListener{
    fun alertSaleWithCashbackTransactionResponse(saleTransactionWithCashbackData: PosTransactionSummary)
}
