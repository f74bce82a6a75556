/*
 * Holds one transaction's outcome; data-class equality, hashing and copy cover every constructor
 * field, including the var ones.
 */
package com.sysaza.intentApi.model.transactionSummary

/**
 * Defaults differ: transactionInfo is null, link is an empty map, and linkId is an empty string
 * despite being nullable.
 */
data class PosTransactionSummary(
    val amount: Long,
    val otherAmount: Long,
    val currencyCode: PosCurrencyCode,
    val referenceId: String,
    val transactionId: String,
    val isApproved: Boolean,
    val transactionResult: String,
    val rrn: String,
    val transactionTime: String,
    var manufacturerSerialNumber: String = "",
    val transactionType: PosTransactionType,
    val transactionInfo: Map<String, Any>? = null,
    var posData: Map<String, String>? = null,
    var linkId: String? = "",
    val link: Map<String, Any>? = emptyMap(),
)
