/*
 * Maps QR payment fields to explicit Gson JSON names; posData, amount and paymentMethod have
 * defaults, while type and originalTransactionId must always be passed.
 */
package com.callabex.paymentapp.repository.model.network.response.qr

import com.google.gson.annotations.SerializedName

data class QRResponse(
    @SerializedName("posData")
    val posData :Map<String, String>? = emptyMap(),

    @SerializedName("amount")
    val amount : Int? = 0,

    @SerializedName("paymentMethod")
    val paymentMethod : String? = "",

    @SerializedName("type")
    val type: String?,

    @SerializedName("originalTransactionId")
    val originalTransactionId : String?
)
