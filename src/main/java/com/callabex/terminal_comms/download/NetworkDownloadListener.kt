package com.callabex.terminal_comms.download

import com.callabex.transactionstate.network.model.config.Firmware

/** Receives the outcome of downloading the firmware files: all of them, a failure, or progress of one. */
interface NetworkDownloadListener {
    fun success(firmwareList: List<Firmware>)
    fun failure(failureMessage: String)
    fun progress(fileName: String, downloadProgress: Int)
}
