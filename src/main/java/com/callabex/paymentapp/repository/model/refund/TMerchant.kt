/*
 * Holds a merchant's name, city and country code; each defaults to null.
 */
package com.callabex.paymentapp.repository.model.refund

data class TMerchant(
    val name: String? = null,
    val city: String? = null,
    val countryCode: String? = null
)
