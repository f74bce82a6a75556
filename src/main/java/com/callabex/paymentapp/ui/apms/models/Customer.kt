/*
 * Carries a customer's given name, falling back to "unavailable" when none is passed.
 */
package com.callabex.paymentapp.ui.apms.models

data class Customer(
    val givenName: String = "unavailable"
)
