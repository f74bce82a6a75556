/*
 * Holds one checkout's identifiers, payment settings and result code as an immutable value, with
 * paymentBrand left empty when omitted.
 */
package com.callabex.paymentapp.ui.apms.models

data class CheckoutLink(
    val checkoutId: String,
    val defaultPaymentMethod: Any,
    val forceDefaultMethod: Boolean,
    val paymentBrand: String? = "",
    val paymentType: String,
    val registrationId: Any,
    val resultCode: String,
    val tokeniseCard: Boolean,
    val transactionUniqueId: String
)
