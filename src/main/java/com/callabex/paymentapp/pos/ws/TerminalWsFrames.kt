/*
 * Builds the outbound JSON text frames of the terminal connection. Heartbeat and status frames
 * differ only in action, and both carry the capture flag. Payment acks carry the request id and a
 * status string.
 */
package com.callabex.paymentapp.pos.ws

import com.google.gson.JsonObject

internal object TerminalWsFrames {

    fun terminalHeartbeat(captureInProgress: Boolean): String = JsonObject().apply {
        addProperty("action", "terminalHeartbeat")
        addProperty("captureInProgress", captureInProgress)
    }.toString()

    fun terminalStatus(captureInProgress: Boolean): String = JsonObject().apply {
        addProperty("action", "terminalStatus")
        addProperty("captureInProgress", captureInProgress)
    }.toString()

    fun paymentAck(
        requestId: String,
        status: String,
        reason: String? = null
    ): String = JsonObject().apply {
        addProperty("action", "paymentAck")
        addProperty("requestId", requestId)
        addProperty("status", status)
        // A null or blank reason leaves the reason key out entirely.
        if (!reason.isNullOrBlank()) addProperty("reason", reason)
    }.toString()
}
