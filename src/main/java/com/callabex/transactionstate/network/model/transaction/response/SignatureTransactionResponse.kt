/*
 * Signature response type that adds no members to BaseTransactionResponse.
 */
package com.callabex.transactionstate.network.model.transaction.response

import com.callabex.transactionstate.network.model.BaseTransactionResponse

class SignatureTransactionResponse : BaseTransactionResponse() {
}
