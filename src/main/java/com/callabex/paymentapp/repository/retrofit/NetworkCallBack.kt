package com.callabex.paymentapp.repository.retrofit

import com.callabex.transactionstate.models.TransactionError

/**
 * Result of a server call: success with the name of the request and its response, or failed with
 * the error to show and, when the call itself failed, its cause.
 */
interface NetworkCallBack {

    fun success(requestName: String?, response: Any?)
    fun failed(transactionError: TransactionError, throwable: Throwable? = null)

}
