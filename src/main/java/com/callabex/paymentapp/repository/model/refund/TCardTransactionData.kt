/*
 * Groups one card transaction's identifiers, merchant, amount and card details into a single data
 * class with read-only properties.
 */
package com.callabex.paymentapp.repository.model.refund

/**
 * Every property defaults to null, so an instance can be built from partial data.
 */
data class TCardTransactionData(
    val rrn: String? = null,
    val traceId: String? = null,
    val stan: String? = null,
    val settlementDate: String? = null,
    val merchant: TMerchant? = null,
    val amount: TTAmount? = null,
    val card: TCardData? = null,
    val mid: String? = null,
    val tid: String? = null,
    val approvalCode: String? = null,
    val issuerTerminalData: String? = null
)
