/*
 * Extends BaseTransactionResponse with a void response code held as plain text.
 */
package com.callabex.transactionstate.network.model.transaction.response

import com.callabex.transactionstate.network.model.BaseTransactionResponse

class VoidResponse : BaseTransactionResponse() {
    var responseCode: String? = null
}
