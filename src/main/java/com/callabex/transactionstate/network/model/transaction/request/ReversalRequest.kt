package com.callabex.transactionstate.network.model.transaction.request

import com.callabex.transactionstate.network.model.App
import com.callabex.transactionstate.network.model.Network
import com.callabex.transactionstate.network.model.Terminal

/**
 * @property {Terminal} terminal - Terminal information required by the backend.
 * @property {App} app - App information required by the backend.
 * @property {Network} network - Network information required by the backend.
 * @property {String} sendDateTime - Date and time the request is sent.
 * @property {String} failureReason A reason string for the reason of reversal of the transaction.
 */
class ReversalRequest {
    /**
     * Stands alone like ConfirmationRequest, with no referenceId or cardTransactionData, but adds
     * failureReason and a posData whose values can be any type.
     */
    var app: App? = null
    var failureReason: String? = null
    var network: Network? = null
    var posData: HashMap<String, Any>? = null
    var sendDateTime: String? = null
    var terminal: Terminal? = null

    override fun toString(): String {
        return "ReversalRequest(terminal=$terminal, app=$app, network=$network, failureReason=$failureReason, sendDateTime=$sendDateTime)"
    }
}
