/*
 * Callback for a sale outcome as a PosTransactionSummary, plus inherited errors.
 */
package com.sysaza.intentApi.callback

import com.sysaza.intentApi.model.transactionSummary.PosTransactionSummary

interface  SaleTransactionListener : GeneralListener{
    fun alertSaleTransactionResponse(saleTransactionData: PosTransactionSummary)
}
