/*
 * Delivers a void request's result to the optional onResult callback or, when none is given,
 * through networkManager. A 401 also stores a retry entry before the normal non-success handling
 * runs.
 */
package com.callabex.terminal_comms

import android.content.Context

import com.callabex.common.utils.Logger
import com.callabex.transactionstate.network.model.App
import com.callabex.transactionstate.network.model.transaction.response.VoidResponse

import retrofit2.Call
import retrofit2.Response

/**
 * Response callback for a void request
 *
 * An instance of this class is passed to [NetworkManager.sendVoidRequest].
 *
 * @param responseCall the call triggered.
 * @param networkManager The instance of [NetworkManager] that initiated this response.
 */
internal class VoidCallback(
    responseCall: Call<VoidResponse>,
    private val networkManager: NetworkManager,
    private val transactionId: String,
    private val reason: String,
    private val onResult: ((Boolean, VoidResponse?, String?) -> Unit)?,
    context: Context,
    networkActions: NetworkActions,
    app: App
) : CallbackWithRetry<VoidResponse>(responseCall, context, networkActions, app) {

    override fun onResponse(call: Call<VoidResponse?>, response: Response<VoidResponse?>) {
        Logger.i("Acmepay", "Void Response ${response.isSuccessful}")
        // Stores the transaction ID, reason and onResult in the order VoidRetryAction reads them,
        // so the callback is kept with the other arguments.
        if (response.code() == 401) {
            networkManager.mMethodReferenceHolder = MethodReferenceHolder(
                VoidRetryAction(networkManager),
                transactionId,
                reason,
                onResult
            )
        }
        if (response.isSuccessful) {
            if (onResult != null) {
                // The body is cast to a non-null VoidResponse, so a successful response with no
                // body throws here.
                onResult(true, response.body() as VoidResponse, null)
            } else {
                networkManager.networkActions.alertVoidResponse(response.body() as VoidResponse)
            }
        } else if (onResult != null) {
            // When onResult is given, failures go only to it, with the error body text, and
            // handleCallError is not called.
            onResult(false, null, response.errorBody()?.string())
        } else {
            networkManager.handleCallError(call, response)
        }
    }

    override fun updateCurrentCall(call: Call<*>) {
        networkManager.currentCall = call
    }
}
