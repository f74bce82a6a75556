package com.callabex.transactionstate.network.model.config

/**
 * Confirms to the server that one firmware file was installed.
 */
class FirmwareConfirm {
    var id: String? = null
    var sha256Checksum: String? = null
}
