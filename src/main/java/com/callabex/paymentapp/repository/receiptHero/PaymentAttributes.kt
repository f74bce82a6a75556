/*
 * Holds the details of a card payment as strings; the twelve fields through transactionType are
 * required and non-null.
 */
package com.callabex.paymentapp.repository.receiptHero

data class PaymentAttributes(
    val ARC: String,
    val terminalSerial: String,
    val currencyISOCode: String,
    val MID: String,
    val TID: String,
    val APP: String,
    val AUTH: String,
    val AID: String,
    val ENTRY: String,
    val RRN: String,
    val CVM: String,
    val transactionType: String,
    val cardNetwork: String? = null,
    val cardType: String? = null,
    val maskedPAN: String? = null,
    val timestamp: String? = null
)
