/*
 * Carries an amount and currency; the invoice id defaults to "unavailable" when the caller omits
 * it.
 */
package com.callabex.paymentapp.ui.apms.models

data class Payment(
    val amount: Double,
    val currency: String,
    val merchantInvoiceId: String = "unavailable",
)
