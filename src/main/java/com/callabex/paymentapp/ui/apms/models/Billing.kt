/*
 * Every address field is nullable with a default; city is typed String, the others Any?.
 */
package com.callabex.paymentapp.ui.apms.models

data class Billing(
    val city: String? = "",
    val country: Any? = "",
    val postalCode: Any? = "",
    val state: Any? = "",
    val street1: Any? = ""
)
