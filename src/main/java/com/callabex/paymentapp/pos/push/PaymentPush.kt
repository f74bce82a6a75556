package com.callabex.paymentapp.pos.push

import com.google.gson.JsonObject

/**
 * Normalized inbound payment push from `action` / `pos.payment.push`.
 *
 * Amount is a non-negative integer. Unknown keys are ignored.
 */
data class PaymentPush(
    val requestId: String,
    val amount: Long,
    val currency: String? = null,
    val merchantTransactionId: String? = null,
    val paymentMethod: String? = null,
    val posData: JsonObject? = null
)
