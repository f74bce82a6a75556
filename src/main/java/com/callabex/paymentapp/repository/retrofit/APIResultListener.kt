/*
 * Callback for a typed result; either argument may be null, independently.
 */
package com.callabex.paymentapp.repository.retrofit

interface APIResultListener<T> {
    fun onAPIResult(response: T?, errorMessage: String?)
}
