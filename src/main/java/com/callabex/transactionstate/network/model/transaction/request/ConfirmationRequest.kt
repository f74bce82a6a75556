package com.callabex.transactionstate.network.model.transaction.request

import com.callabex.transactionstate.network.model.App
import com.callabex.transactionstate.network.model.Network
import com.callabex.transactionstate.network.model.Terminal

/**
 * @property {Terminal} terminal - Terminal information required by the backend .
 * @property {App}    app - App information required by the backend.
 * @property {Network} network - Network information required by the backend.
 * @property {String} sendDateTime - Date and time the request is sent.
 */
class ConfirmationRequest{
    /**
     * Does not extend TransactionRequest, so it has no referenceId or cardTransactionData and
     * carries only terminal, app, network and send time.
     */
    var app: App? = null
    var network: Network? = null
    var sendDateTime: String? = null
    var terminal: Terminal? = null

    override fun toString(): String {
        return "ConfirmationRequest(terminal=$terminal, app=$app, network=$network, sendDateTime=$sendDateTime)"
    }
}
