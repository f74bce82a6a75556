/*
 * Groups the transaction items that share one date into one outer row.
 */
package com.callabex.commonuilib.screens.qr

import java.util.Date

data class TransactionLinkList(
    var date: Date,
    var transactionItem: List<TransactionLinkItem>
)
