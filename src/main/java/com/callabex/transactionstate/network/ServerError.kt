package com.callabex.transactionstate.network

/**
 * The error body of the gateway: its reference, a message and, for validation failures, the
 * errors by field (e.g. "payment.amount").
 */
class ServerError {
    var errorRef: String? = null
    var message: String? = null
    var errors: Any? = null

    override fun toString(): String {
        return "ServerError(errorRef=$errorRef, message=$message, errors=$errors)"
    }
}
