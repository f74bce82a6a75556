/*
 * Lists the outcome statuses of a transaction, including reversed and voided.
 */
package com.callabex.transactionstate.enums

enum class TransactionStatus {
    APPROVED, DECLINED, FAILED, REVERSED, VOIDED, CANCELLED
}
