/*
 * Request pairing a suggested IKSN and terminal cert chain with terminal details.
 */
package com.callabex.transactionstate.network.model.rki

import com.callabex.transactionstate.network.model.Terminal

class RkiPostRequest {
    var suggestedIKSN: String? = null
    var terminalCertChain: String? = null
    var terminal: Terminal? = null
}
