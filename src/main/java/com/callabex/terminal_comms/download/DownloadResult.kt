package com.callabex.terminal_comms.download

/** The DownloadResult class to provide result of download (error, or success). */
data class DownloadResult(val identifier: Any, val path: String, val error: String?) {
    /**
     * Any non-null error marks the result as failed; this is fixed at construction.
     */
    val hasError = error != null
}
