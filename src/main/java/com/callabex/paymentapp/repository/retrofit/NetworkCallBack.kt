package com.callabex.paymentapp.repository.retrofit

import com.callabex.transactionstate.models.TransactionError

/**
 * The outcome of a request to a server: the named request succeeded with its response, or failed
 * with the error to show (and the throwable, when there was one).
 */
interface NetworkCallBack {
    fun success(requestName: String?, response: Any?)
    fun failed(transactionError: TransactionError, throwable: Throwable? = null)
}
