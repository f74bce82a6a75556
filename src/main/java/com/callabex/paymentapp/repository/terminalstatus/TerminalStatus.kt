/*
 * Maps the status strings used in terminal status responses to enum values; only OPERATIONAL
 * counts as operational.
 */
package com.callabex.paymentapp.repository.terminalstatus

enum class TerminalStatus(val rawValue: String) {
    OPERATIONAL("operational"),
    DEGRADED_PERFORMANCE("degraded_performance"),
    PARTIAL_OUTAGE("partial_outage"),
    MAJOR_OUTAGE("major_outage");

    val isOperational: Boolean
        get() = this == OPERATIONAL

    companion object {
        /**
         * Returns null for a null or unrecognized string.
         */
        fun fromRawValue(value: String?): TerminalStatus? =
            entries.firstOrNull { it.rawValue == value }
    }
}
