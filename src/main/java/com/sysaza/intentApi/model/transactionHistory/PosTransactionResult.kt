/*
 * One transaction row in a history list: createdDate stays a String, while the mutable dateObject
 * starts null and can be set later.
 */
package com.sysaza.intentApi.model.transactionHistory

import java.util.Date

data class PosTransactionResult(
    val id: String,
    val ref: String,
    val amount: Int,
    val transactionResult: String,
    val transactionType: String,
    val approved: Boolean,
    val createdDate: String,
    var dateObject: Date?= null,
    val transactionInfo: Map<String, Any>? = null,
    val isVoidable: Boolean?,
    val isRefundable: Boolean
)
