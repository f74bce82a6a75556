package com.callabex.paymentapp.repository.model.network.response.settings

/**
 * The merchant part of the settings and login answers: its names and its address.
 */
data class Merchant(
    val id: String? = null,
    val name: String? = null,
    val tradingName: String? = null,
    val street: String? = null,
    val city: String? = null,
    val state: String? = null,
    val country: String? = null,
    val postalCode: String? = null
)
