/*
 * Optional error code and message read from an auth error response body; both default to null.
 */
package com.callabex.paymentapp.pos.auth

data class PosAuthErrorBody(
    val code: String? = null,
    val message: String? = null
)
