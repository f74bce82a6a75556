/*
 * Bundles checkout, customer, options and payment into one link-generation request.
 */
package com.callabex.paymentapp.ui.apms.models

data class GenerateLinkRequest(
    val checkout: Checkout,
    val customer: Customer,
    val options: Options,
    val payment: Payment
)
