/*
 * Describes one refund history entry: transaction and reference ids, an Amount, and a time string.
 */
package com.callabex.paymentapp.repository.model.refund

data class RefundHistoryItem(
    val transactionId: String,
    val referenceId: String,
    val amount: Amount,
    val transactionTime: String
)
