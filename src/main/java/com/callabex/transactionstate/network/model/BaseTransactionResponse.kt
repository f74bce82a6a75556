/*
 * Open base class that holds a transaction's id and result, both null until they are set.
 */
package com.callabex.transactionstate.network.model

open class BaseTransactionResponse{
    var transactionId: String? = null
    var transactionResult: String? = null
    /**
     * This is not a data class, so toString is written by hand; subclasses inherit it and print
     * only these two fields.
     */
    override fun toString(): String {
        return "BaseTransactionResponse(transactionId=$transactionId, transactionResult=$transactionResult)"
    }
}
