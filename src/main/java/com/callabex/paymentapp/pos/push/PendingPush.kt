/*
 * Converts a payment push to and from a storable record. from copies the fields and serialises
 * posData to a JSON string, and toPaymentPush parses that string back into a JsonObject. savedAtMs
 * is set when the record is created and is not carried into the rebuilt push.
 */
package com.callabex.paymentapp.pos.push

import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * A [PaymentPush] in a storable form.
 *
 * [posDataJson] keeps the push's [JsonObject] posData as its JSON string.
 */
data class PendingPush(
    val requestId: String,
    val amount: Long,
    val merchantTransactionId: String? = null,
    val currency: String? = null,
    val paymentMethod: String? = null,
    val posDataJson: String? = null,
    val savedAtMs: Long = System.currentTimeMillis()
) {

    fun toPaymentPush(): PaymentPush = PaymentPush(
        requestId = requestId,
        amount = amount,
        currency = currency,
        merchantTransactionId = merchantTransactionId,
        paymentMethod = paymentMethod,
        posData = posDataJson?.let { JsonParser.parseString(it).asJsonObject }
    )

    companion object {
        fun from(push: PaymentPush, savedAtMs: Long = System.currentTimeMillis()) = PendingPush(
            requestId = push.requestId,
            amount = push.amount,
            merchantTransactionId = push.merchantTransactionId,
            currency = push.currency,
            paymentMethod = push.paymentMethod,
            posDataJson = push.posData?.toString(),
            savedAtMs = savedAtMs
        )
    }
}
