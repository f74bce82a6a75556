/*
 * Access token with its type, an expiry time in milliseconds, and a device id that may be null.
 */
package com.callabex.paymentapp.pos.auth

data class PosSession(
    val accessToken: String,
    val tokenType: String,
    val expiresAtMs: Long,
    val deviceId: String?
)
