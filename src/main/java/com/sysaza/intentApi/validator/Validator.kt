package com.sysaza.intentApi.validator

import java.util.UUID

/**
 * An amount is valid above zero and up to the configured limit (IntentConfig.maxTransactionAmount).
 */
fun isValidAmount(amount: Long, maxTransactionAmount: Long = 999999999L): Boolean =
    amount in 1..maxTransactionAmount

/**
 * The payment app's transaction ids are UUIDs.
 */
fun isValidTransactionId(transactionId: String): Boolean =
    runCatching { UUID.fromString(transactionId) }.isSuccess
