package com.callabex.paymentapp.repository.model.refund

/**
 * Refund balance with an amount, a TBalance and a refund history list, each nullable and null by
 * default.
 */
data class TTRefundBalanceData(
    val amount: TTAmount? = null,
    val balance: TBalance? = null,
    val refundHistory: List<TRefundHistory>? = null
)
