/*
 * Immutable receipt record with merchant, currency, optional tax-inclusive total, payments and
 * order id; only freeText has a default.
 */
package com.callabex.paymentapp.repository.receiptHero

data class ReceiptJSON(
    val kind: String,
    val receiptNumber: String,
    val receiptTimestamp: String?,
    val merchant: Merchant,
    val currencyISOCode: String,
    val totalAmountIncTax: Long?,
    val payments: List<Payment>,
    val freeText: String? = null,
    val orderId: String?
)
