/*
 * Holds one payment link record; paymentId, amount, createdAt and the three nullable payment
 * fields are var, the rest fixed once built.
 */
package com.callabex.commonuilib.screens.qr

data class TransactionLinkItem(
    var paymentId:String,
    var amount:String,
    val currency:String,
    val entityId:String,
    val expiryTime:String,
    val linkId:String,
    val linkUrl:String,
    val merchantInvoiceId:String,
    val notes:Any?=null,
    val status:String,
    val updatedAt:String,
    var createdAt:String,
    var paymentBrand:String?="",
    var paymentType:String?="",
    var transactionId:String?="",
)
