/*
 * Carries terminal, app and network details and the terminal's clock for a status check; each
 * field starts null and is set after construction.
 */
package com.callabex.transactionstate.network.model.status

import com.callabex.transactionstate.network.model.App
import com.callabex.transactionstate.network.model.Network
import com.callabex.transactionstate.network.model.Terminal

class StatusRequest {
    var terminal: Terminal? = null
    var app: App? = null
    var network: Network? = null
    /**
     * These are held as plain strings, and no format is checked here.
     */
    var terminalDateTime: String? = null
    var terminalTimeZone: String? = null

    override fun toString(): String {
        return "StatusRequest(terminal=$terminal, app=$app, network=$network, " +
            "terminalDateTime=$terminalDateTime, terminalTimeZone=$terminalTimeZone)"
    }
}
