/*
 * Bundles client credentials and a merchant identifier as one immutable value.
 */
package com.callabex.paymentapp.ui.apms.models

data class APMSTokenRequest(
    val clientId: String,
    val clientSecret: String,
    val merchantId: String
)
