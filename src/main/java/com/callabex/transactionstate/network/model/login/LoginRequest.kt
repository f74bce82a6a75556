/*
 * Immutable login payload pairing a serial number with a PIN; as a data class it has value
 * equality and copy.
 */
package com.callabex.transactionstate.network.model.login

data class LoginRequest(
    val serialNumber: String,
    val pin: String
)
