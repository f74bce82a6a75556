/*
 * Lists the transaction kinds a summary can report, including an ERROR case.
 */
package com.sysaza.intentApi.model.transactionSummary

enum class PosTransactionType {
    SALE,
    REFUND,
    SALE_WITH_CASHBACK,
    ERROR
}
