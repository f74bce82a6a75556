package com.callabex.terminal_comms

import com.callabex.logging.LoggingUtils

/**
 * Clears the busy flag after a log upload and submits again when asked to.
 */
class DebugLogsRetryAction(
    private val networkManager: NetworkManager
) : (Boolean) -> Unit {
    /**
     * The busy flag is cleared on every result. Only true starts another upload.
     */
    override fun invoke(it: Boolean) {
        LoggingUtils.busySendingLogs = false
        if (it) {
            networkManager.submitDebugLogsToServer()
        }
    }
}
