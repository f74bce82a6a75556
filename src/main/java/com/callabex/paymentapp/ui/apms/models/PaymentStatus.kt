/*
 * Holds one payment record as a data class, grouping checkout, customer, options, payment and
 * terms details with its id, source and timestamps.
 */
package com.callabex.paymentapp.ui.apms.models

data class PaymentStatus(
    val batchId: Any,
    val checkout: CheckoutStatus,
    val createdAt: String,
    val customer: CustomerStatus,
    val id: String,
    val invoiceMetaData: List<Any>,
    val options: OptionsStatus,
    val payment: PaymentX,
    val source: String,
    val termsOfService: TermsOfService,
    val updatedAt: String
)
