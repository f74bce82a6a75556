/*
 * Pairs one Meta value with a list of PaymentsLink entries.
 */
package com.callabex.paymentapp.ui.apms.models

data class PaymentLinkTransactionsResponse(
    val meta: Meta,
    val payments: List<PaymentsLink>
)
