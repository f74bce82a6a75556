/*
 * Immutable merchant record in which region code, postal code and website URL default to null, so
 * callers may omit them.
 */
package com.callabex.paymentapp.repository.model

data class Merchant(
    val name: String,
    val mcc: String,
    val phone: String,
    val address: String,
    val city: String,
    val regionCode: String? = null,
    val postalCode: String? = null,
    val countryCode: String,
    val currency: String,
    val active: Boolean,
    val websiteUrl: String? = null,
)
