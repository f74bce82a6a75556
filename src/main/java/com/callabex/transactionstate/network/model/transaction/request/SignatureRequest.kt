package com.callabex.transactionstate.network.model.transaction.request

/**
 * The cardholder's signature (base64) for a transaction that asked for one, and when it was sent.
 */
class SignatureRequest {
    var signature: String? = null
    var sendDateTime: String? = null
}
