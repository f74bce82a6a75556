/*
 * Carries token fields under snake_case names; message is the only mutable field and the only one
 * with a default.
 */
package com.callabex.paymentapp.ui.apms.models

data class APMSTokenResponse(
    val access_token: String,
    val expires_in: Int,
    val token_type: String,
    var message: String = ""


)
