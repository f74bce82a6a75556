/*
 * Immutable snapshot of a payment terminal's identity, firmware and software versions, and battery
 * state; every field is nullable.
 */
package com.callabex.common.model

data class TerminalInfo(
    val model: String?,
    val firmwareVersion: String?,
    val hardwareVersion: String?,
    val isCharging: Boolean?,
    val batteryPercentage: Int?,
    val sdkVersion: String?,
    val emvConfigVersion: String?,
    val versions: Map<String, String>?,
    val additionalInfo: Map<String, Any>?
)
