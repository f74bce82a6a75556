/*
 * Carries a nullable Response and a nullable Transactions value, both starting as null.
 */
package com.callabex.paymentapp.repository.model

import com.callabex.transactionstate.network.model.transaction.callabex_response.Response
import com.callabex.transactionstate.network.model.transaction.response.TransactionRespCallabex

class TransactionStatusByReferenceResponse {
    /**
     * Readable anywhere, assignable only within this class.
     */
    var response: Response? = null
        private set
    var transaction: TransactionRespCallabex.Transactions? = null
        private set
}
