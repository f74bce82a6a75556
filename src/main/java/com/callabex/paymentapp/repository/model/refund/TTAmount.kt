package com.callabex.paymentapp.repository.model.refund

/**
 * Money value with a nullable Long amount plus currency code and display text.
 */
data class TTAmount(
    val amount: Long? = null,
    val currencyCode: String? = null,
    val displayValue: String? = null
)
