package com.callabex.transactionstate.network

/**
 * Error body of the gateway: a reference, a message and, per field, the errors found.
 */
class ServerError {
    var errorRef: String? = null
    var message: String? = null
    var errors: Any? = null
}
