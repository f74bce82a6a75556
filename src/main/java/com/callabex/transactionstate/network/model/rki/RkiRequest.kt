/*
 * Request combining terminal, app and network details with a suggested IKSN, a terminal cert chain
 * and a TMK KCV. Every field is nullable and starts null, so callers fill in only what they have.
 */
package com.callabex.transactionstate.network.model.rki

import com.callabex.transactionstate.network.model.App
import com.callabex.transactionstate.network.model.Network
import com.callabex.transactionstate.network.model.Terminal

class RkiRequest {
    var terminal: Terminal? = null
    var app: App? = null
    var network: Network? = null
    var suggestedIKSN: String? = null
    var terminalCertChain: String? = null
    var tmkKcv: String? = null

    override fun toString(): String {
        return "RkiRequest(terminal=$terminal, app=$app, network=$network, suggestedIKSN=$suggestedIKSN, terminalCertChain=$terminalCertChain)"
    }
}
