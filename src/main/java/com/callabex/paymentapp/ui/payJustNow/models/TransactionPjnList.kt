/*
 * Groups payment records under one Date; both properties are mutable vars.
 */
package com.callabex.paymentapp.ui.payJustNow.models

import java.util.Date

data class TransactionPjnList(
    var date: Date,
    var transactionItem: List<PjnQrResponse>
)
