/*
 * Pairs a list of Audit entries with one PaymentStatus value.
 */
package com.callabex.paymentapp.ui.apms.models

data class PaymentLinkStatusResponse(
    val audit: List<Audit>,
    val payment: PaymentStatus
)
