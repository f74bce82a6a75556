package com.callabex.transactionstate.network.model.config

/**
 * The EMV configuration of a terminal; id is the terminal config id to confirm.
 */
class EmvConfigResponse {
    var id: String? = null
    var content: List<EmvConfig>? = null
}
