/*
 * Wraps a terminal serial number as a single-field immutable value.
 */
package com.callabex.paymentapp.repository.model.network.login.terminal

data class TerminalSerial (
    val serialNumber: String,)
