/*
 * Combines two Amount values, amount and balance, with a list of RefundHistoryItem entries.
 */
package com.callabex.paymentapp.repository.model.refund

data class RefundBalanceData(
    val amount: Amount,
    val balance: Amount,
    val refundHistory: List<RefundHistoryItem>
)
