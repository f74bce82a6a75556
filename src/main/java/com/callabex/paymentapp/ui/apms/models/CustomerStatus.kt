/*
 * Holds a customer's billing and name details; non-null Any accepts any contact value.
 */
package com.callabex.paymentapp.ui.apms.models

data class CustomerStatus(
    val billing: Billing,
    val email: Any,
    val givenName: String,
    val mobile: Any,
    val surname: Any,
    val whatsapp: Any
)
