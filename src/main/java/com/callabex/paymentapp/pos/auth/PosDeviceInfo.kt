/*
 * Optional platform, app version and model strings for the device; every field defaults to null.
 */
package com.callabex.paymentapp.pos.auth

data class PosDeviceInfo(
    val platform: String? = null,
    val appVersion: String? = null,
    val model: String? = null
)
