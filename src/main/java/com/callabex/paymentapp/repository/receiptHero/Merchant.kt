package com.callabex.paymentapp.repository.receiptHero

/**
 * Immutable merchant record with an id, a company id and a name, all non-null strings.
 */
data class Merchant(
    val id: String,
    val companyId: String,
    val name: String
)
