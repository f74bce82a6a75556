package com.callabex.terminal_comms.download

/** The DownloadListener to receive feedback on download completion and/or progress. */
interface DownloadListener {
    /**
     * Function to receive download completion or error information on the download completion or error.
     * @param result The result of the download.
     */
    fun onDownloadFile(result: DownloadResult)

    /**
     * Function to receive download progress for feedback on the download status.
     * @param data The download information.
     * @param progress The progress of the download.
     */
    fun onProgress(data: DownloadData, progress: Float) {}
}
