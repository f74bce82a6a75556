package com.callabex.paymentapp.repository.receiptHero

/**
 * Payment with a type string, a nullable Long amount and required PaymentAttributes.
 */
data class Payment(
    val type: String,
    val amount: Long?,
    val attributes: PaymentAttributes
)
