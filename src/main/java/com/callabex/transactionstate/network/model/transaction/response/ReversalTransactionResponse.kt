package com.callabex.transactionstate.network.model.transaction.response

import com.callabex.transactionstate.network.model.BaseTransactionResponse

/**
 * @property {String} responseCode response code for the reversal transaction.
 */
class ReversalTransactionResponse : BaseTransactionResponse(){
    var responseCode: String? = null

    override fun toString(): String {
        // Prints as ReversalResponse, so searching logs by the class name will not find it.
        return "ReversalResponse(responseCode=$responseCode)"
    }
}
