/*
 * Replays the firmware confirmation by casting the first stored argument back to the
 * List<Firmware> that ConfirmFirmwareCallback saved.
 */
package com.callabex.terminal_comms

import com.callabex.transactionstate.network.model.config.Firmware

internal class ConfirmFirmwareRetry(private val networkManager:NetworkManager) : Function1<Array<Any?>, Unit> {
    override fun invoke(p1: Array<Any?>) {
        networkManager.confirmFirmwareToServer(p1[0] as List<Firmware>)
    }}
