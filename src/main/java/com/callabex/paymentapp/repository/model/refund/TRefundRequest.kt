package com.callabex.paymentapp.repository.model.refund

/**
 * Refund request in which amount, posData and rrn are all required, with no defaults.
 */
data class TRefundRequest(
    val amount: Long,
    val posData: PosData,
    val rrn: String
)
