/*
 * Has the same address fields as Billing, but each is non-null Any with no default.
 */
package com.callabex.paymentapp.ui.apms.models

data class BillingLink(
    val city: Any,
    val country: Any,
    val postalCode: Any,
    val state: Any,
    val street1: Any
)
