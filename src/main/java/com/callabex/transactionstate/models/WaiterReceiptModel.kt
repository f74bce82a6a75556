/*
 * Holds one waiter's receipt: an id, amount and refund amount, a waiter number, and the matching
 * display strings.
 */
package com.callabex.transactionstate.models

data class WaiterReceiptModel(
    var id:String?="",
    var amount:Long?=0,
    var refundAmount:Long?=0,
    var waiterNumber:String?="",
    var displayAmount:String? = "",
    var displayRefundAmount:String? = ""
)
