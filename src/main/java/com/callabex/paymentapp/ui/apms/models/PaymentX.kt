/*
 * Holds a payment's amount, currency, link and invoice fields; only status is a var and can be
 * reassigned in place.
 */
package com.callabex.paymentapp.ui.apms.models

data class PaymentX(
    val amount: Double,
    val currency: String,
    val entityId: String,
    val expiryTime: String,
    val linkId: String,
    val linkUrl: String,
    val merchantInvoiceId: String,
    val notes: Any,
    var status: String
)
