/*
 * Holds payment link fields; each is nullable and defaults to an empty string when omitted from a
 * Kotlin constructor call.
 */
package com.callabex.paymentapp.repository.model.network.response.qr

import com.google.gson.annotations.SerializedName

data class PaymentLinkResponse(
    val linksEntityId :String? = "",

    val clientId :String? = "",

    val clientSecret :String? = "",

    @SerializedName("merchantId")
    val merchantId :String? = ""
)
