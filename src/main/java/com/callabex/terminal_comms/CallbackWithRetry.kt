/*
 * Wraps a Retrofit callback so that transport failures of an enqueued call are retried by
 * enqueueing a clone, up to CommonConst.MAX_RETRIES times. The attempt count lives in the shared
 * CommonConst.RETRY_COUNT rather than in each callback, so every call using this class draws on
 * one counter. Each retry is logged and moves the global transaction state through a retry state.
 * Once the limit is reached, the failure is logged as fatal and handed to onApiFailure. Subclasses
 * supply onResponse and updateCurrentCall.
 */
package com.callabex.terminal_comms

import android.content.Context

import com.callabex.common.CommonConst
import com.callabex.common.utils.Logger
import com.callabex.logging.Level
import com.callabex.logging.LoggingUtils
import com.callabex.transactionstate.enums.TransactionState
import com.callabex.transactionstate.models.Transaction
import com.callabex.transactionstate.network.ApiErrorUtil
import com.callabex.transactionstate.network.CallabexServerRef
import com.callabex.transactionstate.network.model.App

import java.io.IOException

import retrofit2.Call
import retrofit2.Callback

abstract class CallbackWithRetry<T>(
    private val call: Call<T>,
    private val context: Context,
    private val networkActions: NetworkActions,
    private val appInfo: App
) : Callback<T> {

    private var currentRetryCount = 0

    companion object {
        private val TAG = CallbackWithRetry::class.java.simpleName
    }

    /**
     * Retrofit calls this only when no HTTP response arrived; error status codes go to the
     * subclass's onResponse.
     */
    override fun onFailure(call: Call<T>, t: Throwable) {
        Logger.e(TAG, t.localizedMessage ?: t.toString(), t)
        // Cancelled calls are not retried
        if (t is IOException && t.localizedMessage?.contains("cancel", ignoreCase = true) == true) {
            // Returning here skips both the counter increment and onApiFailure, so a cancelled
            // call ends without any retry or error alert.
            return
        }

        // Post-increment: retryCount holds the value before this failure. With MAX_RETRIES of 3,
        // failures at counts 0, 1 and 2 are retried and logged as 1, 2 and 3 of 3, and the fourth
        // failure gives up.
        val retryCount = CommonConst.RETRY_COUNT++
        if (retryCount < CommonConst.MAX_RETRIES) {
            Logger.v(TAG, "Retrying... (" + CommonConst.RETRY_COUNT + " out of " + CommonConst.MAX_RETRIES + ") for network failures")
            LoggingUtils.insertNewEntry(context, appInfo, Level.WARN, "Network error retrying " + CommonConst.RETRY_COUNT + " of " + CommonConst.MAX_RETRIES,
                "Network Info: " + networkActions.getNetworkInfo() + "\n" + (t.localizedMessage ?: t) + "\n" + t.stackTrace.joinToString("\n")
            )
            CommonConst.IS_RETRY_LIMIT_REACHED = false
            // Posting the retry state and then PROCESSING lets observers see that a retry
            // happened. Failures in any other state are retried with no state change.
            if (Transaction.transactionState == TransactionState.AUTHORIZING || Transaction.transactionState == TransactionState.AUTHORIZING_RETRY) {
                networkActions.updateTransactionState(TransactionState.AUTHORIZING_RETRY)
                networkActions.updateTransactionState(TransactionState.PROCESSING)
            } else if (Transaction.transactionState == TransactionState.CONFIRMING || Transaction.transactionState == TransactionState.CONFIRMATION_RETRY) {
                networkActions.updateTransactionState(TransactionState.CONFIRMATION_RETRY)
                networkActions.updateTransactionState(TransactionState.PROCESSING)
            }
            retry()
        } else {
            LoggingUtils.insertNewEntry(context, appInfo, Level.FATAL, "Network error after " + CommonConst.RETRY_COUNT + " tries",
                "Network Info: " + networkActions.getNetworkInfo() + "\n" + (t.localizedMessage ?: t) + "\n" + t.stackTrace.joinToString("\n")
            )
            // Resetting the counter lets the next call start from zero, and the flag records that
            // this run ended by giving up.
            CommonConst.IS_RETRY_LIMIT_REACHED = true
            CommonConst.RETRY_COUNT = 0
            onApiFailure(t)
        }
    }

    /**
     * Wraps the throwable, together with the original request's URL and HTTP method, into a
     * transaction error and passes it to alertServerError. Subclasses may override this to handle
     * the failure differently.
     */
    open fun onApiFailure(t: Throwable) {
        networkActions.alertServerError(
            ApiErrorUtil.getTransactionErrorFromThrowable(
                t, CallabexServerRef(
                    call.request().url.toString(), appInfo = appInfo, methodName = call.request().method
                )
            )
        )
    }

    /**
     * Each retry enqueues a clone of the original call, because a Call can run only once.
     * updateCurrentCall runs before the enqueue so that the subclass holds the call now in flight.
     * Passing this same callback keeps the shared counter going across attempts.
     */
    private fun retry() {
        val currentCall = call.clone()
        updateCurrentCall(currentCall)
        currentCall.enqueue(this)
    }


    abstract fun updateCurrentCall(call: Call<*>)
}
