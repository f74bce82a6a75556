/*
 * Immutable checkout record shaped like CheckoutLink, except paymentBrand must be non-null and
 * transactionUniqueId may be null.
 */
package com.callabex.paymentapp.ui.apms.models

data class CheckoutStatus(
    val checkoutId: String,
    val defaultPaymentMethod: Any,
    val forceDefaultMethod: Boolean,
    val paymentBrand: String,
    val paymentType: String,
    val registrationId: Any,
    val resultCode: String,
    val tokeniseCard: Boolean,
    val transactionUniqueId: String?
)
