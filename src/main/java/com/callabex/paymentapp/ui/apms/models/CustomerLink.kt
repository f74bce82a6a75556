/*
 * Groups billing and contact fields; all but billing and givenName accept any value.
 */
package com.callabex.paymentapp.ui.apms.models

data class CustomerLink(
    val billing: BillingLink,
    val email: Any,
    val givenName: String,
    val mobile: Any,
    val surname: Any,
    val whatsapp: Any
)
