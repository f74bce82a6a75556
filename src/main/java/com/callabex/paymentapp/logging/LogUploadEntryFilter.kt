/*
 * Decides whether a new log entry should trigger an upload. Only ERROR and FATAL entries qualify,
 * and entries tagged with SOURCE or whose message starts with MESSAGE_PREFIX are excluded.
 * uploadSuccessMessage builds its text with that prefix, so success logs are filtered out.
 */
package com.callabex.paymentapp.logging

import com.callabex.logging.Level

/**
 * Stops automatic uploads from recursively scheduling another upload after log-upload lifecycle messages.
 */
object LogUploadEntryFilter {
    const val SOURCE = "LOG_UPLOAD"
    const val MESSAGE_PREFIX = "[log-upload]"

    fun isCoordinatorOwned(message: String?, source: String? = null): Boolean {
        if (source == SOURCE) {
            return true
        }
        // A null message counts as not owned, so ownership then depends on the source alone.
        return message?.startsWith(MESSAGE_PREFIX) == true
    }

    fun shouldScheduleUploadOnLogEntry(
        level: Level,
        message: String?,
        source: String? = null,
    ): Boolean {
        if (level != Level.ERROR && level != Level.FATAL) {
            return false
        }
        return !isCoordinatorOwned(message, source)
    }

    fun uploadSuccessMessage(trigger: UploadTrigger?): String =
        "$MESSAGE_PREFIX Upload succeeded trigger=$trigger"
}
