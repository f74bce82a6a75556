package com.callabex.terminal_comms.download

import com.callabex.transactionstate.network.model.config.Firmware

/** Hears how the download of the firmware files goes: each file's progress, then the list or a failure. */
interface NetworkDownloadListener {
    fun success(firmwareList: List<Firmware>)
    fun failure(failureMessage: String)
    fun progress(fileName: String, downloadProgress: Int)
}
