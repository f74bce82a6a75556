package com.callabex.paymentapp.repository.model.refund

/**
 * Refund result pairing the original transaction id with its RefundBalanceData; both are required.
 */
data class TRefundResponse(
    val originalTransactionId: String,
    val refundBalanceData: RefundBalanceData
)
