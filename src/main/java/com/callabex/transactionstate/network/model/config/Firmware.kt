package com.callabex.transactionstate.network.model.config

/**
 * One firmware file the server lists for this terminal. localPath, isFileAvailable and fileSize
 * are filled in on the terminal while the file is checked and downloaded.
 */
class Firmware {
    var id: String? = null
    var fileName: String? = null
    var downloadLink: String? = null
    var sha256Checksum: String? = null
    var localPath: String? = null
    var isFileAvailable: Boolean = false
    var fileSize: Long = 0
}
