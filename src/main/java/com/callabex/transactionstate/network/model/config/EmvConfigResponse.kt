package com.callabex.transactionstate.network.model.config

/**
 * The terminal's EMV configuration as the server sends it: its id (confirmed back once applied)
 * and the configuration files.
 */
class EmvConfigResponse {
    var id: String? = null
    var content: List<EmvConfig>? = null
}
