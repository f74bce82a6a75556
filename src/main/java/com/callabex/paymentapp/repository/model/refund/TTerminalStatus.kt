/*
 * Immutable terminal status: flags for required config, RKI, firmware and app updates, plus config
 * hash and server time.
 */
package com.callabex.paymentapp.repository.model.refund

data class TTerminalStatus(
    val configRequired: Boolean,
    val rkiRequired: Boolean,
    val firmwareUpdateRequired: Boolean,
    val appUpdateRequired: Boolean,
    val loadedConfigSha256: String?,
    val serverDateTime: String?,
    val incorrectDateTimeOrZone: Boolean
)
