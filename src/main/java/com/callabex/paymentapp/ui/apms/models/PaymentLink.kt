/*
 * Describes a payment link by amount, currency, several identifiers, expiry time, URL, untyped
 * notes and a status string.
 */
package com.callabex.paymentapp.ui.apms.models

data class PaymentLink(
    val amount: Double,
    val currency: String,
    val entityId: String,
    val expiryTime: String,
    val linkId: String,
    val linkUrl: String,
    val merchantInvoiceId: String,
    val notes: Any,
    val status: String
)
