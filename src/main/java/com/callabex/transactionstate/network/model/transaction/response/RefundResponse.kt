/*
 * Extends TransactionResponse with the original transaction id; toString prints only that one
 * field.
 */
package com.callabex.transactionstate.network.model.transaction.response

class RefundResponse :TransactionResponse(){
    var originalTransactionId: String? = null

    override fun toString(): String {
        return "RefundResponse(originalTransactionId=$originalTransactionId)"
    }
}
