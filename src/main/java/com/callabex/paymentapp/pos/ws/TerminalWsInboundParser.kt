/*
 * Decides whether an inbound frame says the terminal is not registered.
 */
package com.callabex.paymentapp.pos.ws

import org.json.JSONObject

/** Parses inbound WebSocket control frames of the terminal connection. */
internal object TerminalWsInboundParser {

    fun isNotRegistered(text: String): Boolean {
        // Matches the marker anywhere in the text, even in text that is not JSON.
        if (text.contains("not_registered", ignoreCase = true)) return true
        return try {
            val json = JSONObject(text)
            val code = json.optString("code")
            // status falls back to statusCode, then to -1; so {"statusCode":404,"code":"x"}
            // counts, but 404 with a blank code does not.
            val status = json.optInt("status", json.optInt("statusCode", -1))
            code.equals("not_registered", ignoreCase = true) ||
                (status == 404 && code.isNotBlank())
        } catch (_: Exception) {
            false
        }
    }
}
