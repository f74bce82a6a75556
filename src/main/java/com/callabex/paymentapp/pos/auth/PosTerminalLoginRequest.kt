package com.callabex.paymentapp.pos.auth

/**
 * Request body for the POS terminal login, identifying the device by its hardware serial number.
 */
data class PosTerminalLoginRequest(
    val serialNumber: String,
    val deviceInfo: PosDeviceInfo? = null,
)
