/*
 * Forwards DownloadManager events for firmware files to networkActions. Progress and failure
 * become currentProgress messages, and success passes the downloaded list on to loadFirmware.
 */
package com.callabex.terminal_comms

import com.callabex.common.utils.Logger
import com.callabex.terminal_comms.download.NetworkDownloadListener
import com.callabex.transactionstate.network.model.config.Firmware

class GetFirmwareDownloadListener(private val networkManager: NetworkManager): NetworkDownloadListener {
    override fun success(firmwareList: List<Firmware>) {
        Logger.d("NetworkListener", "success")
        networkManager.networkActions.currentProgress("Firmware file's downloaded successfully")
        networkManager.networkActions.loadFirmware(firmwareList)
    }

    /**
     * A failure only reports a message: nothing is retried and loadFirmware is not called.
     */
    override fun failure(failureMessage: String) {
        networkManager.networkActions.currentProgress("Firmware file's downloading error $failureMessage")
        Logger.d("NetworkListener", "failure")
    }

    override fun progress(fileName: String, downloadProgress: Int) {
        Logger.d(
            "NetworkListener",
            "id=" + fileName + " progress= " + downloadProgress
        )
        networkManager.networkActions.currentProgress(
            "Firmware file $fileName is downloading $downloadProgress %"
        )
    }
}
