/*
 * Top-level request body pairing the identifying tokens with the receipt content.
 */
package com.callabex.paymentapp.repository.receiptHero

data class ReceiptHeroRoot(
    val attributes: Attributes,
    val receiptJSON: ReceiptJSON
)
