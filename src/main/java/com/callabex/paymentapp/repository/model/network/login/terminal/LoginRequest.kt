/*
 * Immutable login payload that pairs a terminal serial number with its PIN.
 */
package com.callabex.paymentapp.repository.model.network.login.terminal

 data class LoginRequest(val serialNumber: String, val pin: String)
