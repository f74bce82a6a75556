package com.callabex.transactionstate.network.model.transaction.request

import com.callabex.transactionstate.network.model.App
import com.callabex.transactionstate.network.model.Network
import com.callabex.transactionstate.network.model.Terminal

/**
 * @property {String} referenceId Reference id of the transaction.
 * @property {Terminal} terminal Terminal information required by the backend.
 * @property {App} app App information required by the backend.
 * @property {Network} network Network information required by the backend.
 * @property {HashMap} cardTransactionData Card data of the transaction.
 * @property {String} sendDateTime Date and time the request is sent.
 */
open class TransactionRequest {
    /**
     * Open base for AuthRequest and RefundRequest, which each add their own posData. Every field
     * here starts null until the caller sets it.
     */
    var referenceId: String? = null
    var terminal: Terminal? = null
    var app: App? = null
    var network: Network? = null
    var cardTransactionData: HashMap<String, String>? = null
    var sendDateTime: String? = null

    override fun toString(): String {
        return "TransactionRequest(referenceId=$referenceId, terminal=$terminal, app=$app, network=$network, cardTransactionData=$cardTransactionData, sendDateTime=$sendDateTime)"
    }
}
