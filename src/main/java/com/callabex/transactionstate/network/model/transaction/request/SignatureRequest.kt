package com.callabex.transactionstate.network.model.transaction.request

/**
 * The cardholder's signature, Base64-encoded, for a transaction that asked for one.
 */
class SignatureRequest {
    var signature: String? = null
    var sendDateTime: String? = null
}
