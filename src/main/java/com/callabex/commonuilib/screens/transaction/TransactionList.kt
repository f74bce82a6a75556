/*
 * Groups the transactions recorded under one date; both fields can be reassigned.
 */
package com.callabex.commonuilib.screens.transaction

import java.util.ArrayList
import java.util.Date

data class TransactionList(
    var date: Date,
    var transactionItem: ArrayList<TransactionItem>
)
