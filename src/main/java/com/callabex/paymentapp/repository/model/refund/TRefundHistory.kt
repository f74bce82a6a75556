package com.callabex.paymentapp.repository.model.refund

/**
 * One past refund entry with ids, a TTAmount and time text, all nullable and null by default.
 */
data class TRefundHistory(
    val transactionId: String? = null,
    val referenceId: String? = null,
    val amount: TTAmount? = null,
    val transactionTime: String? = null
)
