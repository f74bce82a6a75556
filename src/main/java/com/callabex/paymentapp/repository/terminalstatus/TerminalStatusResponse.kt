/*
 * Holds a terminal status reply and decides whether it calls for a notification.
 */
package com.callabex.paymentapp.repository.terminalstatus

import com.google.gson.Gson

data class TerminalStatusResponse(
    val status: String,
    val message: String
) {
    fun parsedStatus(): TerminalStatus? = TerminalStatus.fromRawValue(status)

    /**
     * True only for a recognized status other than operational; an unknown string gives false.
     */
    fun hasActiveNotification(): Boolean =
        parsedStatus()?.let { !it.isOperational } == true

    companion object {
        private val gson = Gson()

        /**
         * Returns null on malformed JSON, a null result, or a status string matching no
         * TerminalStatus value.
         */
        fun parse(json: String): TerminalStatusResponse? {
            return try {
                gson.fromJson(json, TerminalStatusResponse::class.java)?.takeIf {
                    it.parsedStatus() != null
                }
            } catch (_: Exception) {
                null
            }
        }
    }
}
