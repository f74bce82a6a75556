/*
 * Click callbacks for a transaction item's left, main and right areas, each given the item.
 */
package com.callabex.commonuilib.screens.transaction

interface TransactionItemInterface {
    fun leftItemClick(transactionItem: TransactionItem)
    fun mainItemClick(transactionItem: TransactionItem)
    fun rightItemClick(transactionItem: TransactionItem)
}
