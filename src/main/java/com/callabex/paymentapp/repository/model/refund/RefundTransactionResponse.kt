/*
 * Holds the result of a refund transaction as a data class, so equals, copy and toString cover
 * every constructor property.
 */
package com.callabex.paymentapp.repository.model.refund

/**
 * All fourteen properties are nullable but have no defaults, so every constructor call must pass
 * each one, even as null.
 */
data class RefundTransactionResponse(
    val transactionId: String?,
    val originalTransactionId: String?,
    val referenceId: String?,
    val transactionResult: String?,
    val terminalStatus: TTerminalStatus?,
    val cardNotPresentRefundableStatus: String?,
    val transactionType: TTransactionType?,
    val responseCode: TResponseCode?,
    val cardTransactionData: TCardTransactionData?,
    val refundBalanceData: TTRefundBalanceData?,
    val transactionTime: String?,
    val paymentMethod: String?,
    val voidableUntilTime: String?,
    val posData: Map<String, String>?,
)
