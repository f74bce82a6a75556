/*
 * Models a payment link record and maps it into the shared TransactionLinkItem. The mapping copies
 * the id and timestamps from the top level, amount, link and status fields from the nested
 * payment, and brand, type and transaction id from checkout.
 */
package com.callabex.paymentapp.ui.apms.models

import com.callabex.commonuilib.screens.qr.TransactionLinkItem

data class PaymentsLink(
    val batchId: Any,
    val checkout: CheckoutLink,
    val createdAt: String,
    val customer: CustomerLink,
    val id: String,
    val options: OptionsLink,
    val payment: PaymentLink,
    val source: String,
    val termsOfService: TermsOfServiceLink,
    val updatedAt: String
) {
    /**
     * The amount becomes the string of Math.round(payment.amount * 100), so 12.5 gives "1250". A
     * null paymentBrand becomes an empty string, while the other fields pass through unchanged.
     */
    fun toHistoryPayment(): TransactionLinkItem {
        return TransactionLinkItem(
            paymentId = id,
            amount =  "${Math.round(payment.amount * 100)}",
            createdAt = createdAt,
            currency =  payment.currency,
            entityId=  payment.entityId,
            expiryTime=payment.expiryTime,
            linkId=payment.linkId,
            linkUrl=payment.linkUrl,
            merchantInvoiceId=payment.merchantInvoiceId,
            notes=payment.notes,
            status=payment.status,
            updatedAt= updatedAt,
            paymentBrand = checkout.paymentBrand ?: "",
            paymentType = checkout.paymentType,
            transactionId = checkout.transactionUniqueId,
        )
    }
}
