package com.callabex.paymentapp.pos.auth

/**
 * Successful response body of the POS terminal login.
 *
 * The field names mirror the JSON keys.
 */
data class PosTerminalLoginResponse(
    val access_token: String,
    val token_type: String,
    val expires_in: Int,
)
