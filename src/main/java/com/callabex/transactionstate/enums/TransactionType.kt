/*
 * Lists the transaction kinds: sale, refund and sale with cashback.
 */
package com.callabex.transactionstate.enums

enum class TransactionType {
    SALE,
    REFUND,
    SALE_WITH_CASHBACK
}
