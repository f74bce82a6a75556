/*
 * Handles the server's answer to a reversal sent by reference ID, using the by-ID callback's
 * handling but gated by shouldDisplayOutcome. onResponse logs receipt under the request's App and
 * stores a retry entry on a 401. Only when the outcome is to be shown does it update transaction
 * state, copy the result into Transaction and alert the outcome or report the error. onApiFailure
 * marks the reversal failed whatever shouldDisplayOutcome is.
 */
package com.callabex.terminal_comms

import android.content.Context

import com.callabex.common.enums.ReversalReasons
import com.callabex.common.utils.Logger
import com.callabex.logging.Level
import com.callabex.logging.LoggingUtils
import com.callabex.transactionstate.enums.TransactionState
import com.callabex.transactionstate.models.Transaction
import com.callabex.transactionstate.network.model.App
import com.callabex.transactionstate.network.model.transaction.request.ReversalRequest
import com.callabex.transactionstate.network.model.transaction.response.ReversalTransactionResponse

import retrofit2.Call
import retrofit2.Response

/**
 * Response callback for a reversal request made by reference ID.
 */
internal class ReversalByRefCallback(
    responseCall: Call<ReversalTransactionResponse>,
    private val networkManager: NetworkManager,
    private val reversalRequest: ReversalRequest,
    private val shouldDisplayOutcome: Boolean,
    private val referenceId: String,
    private val reversalReasons: ReversalReasons,
    context: Context,
    networkActions: NetworkActions,
    app: App
) : CallbackWithRetry<ReversalTransactionResponse>(responseCall, context, networkActions, app) {
    override fun onResponse(
        call: Call<ReversalTransactionResponse?>,
        response: Response<ReversalTransactionResponse?>
    ) {
        Logger.i("Acmepay", "Reversal (by ref) Response ${response.isSuccessful}")
        // reversalRequest.app is cast to App, so a non-App value throws here before anything else
        // runs. The " (FNF)" suffix marks entries where no outcome is shown.
        LoggingUtils.insertNewEntry(
            networkManager.context,
            reversalRequest.app as App,
            Level.INFO,
            "Received reversal response ${if (shouldDisplayOutcome) "" else " (FNF)"}",
            ""
        )
        // Arguments are stored in the order ReversalByRefRetryAction reads them: reference ID,
        // shouldDisplayOutcome, reversal reason. This runs before the early return, so a 401 is
        // stored even when no outcome is shown.
        if (response.code() == 401) {
            networkManager.mMethodReferenceHolder = MethodReferenceHolder(
                ReversalByRefRetryAction(networkManager),
                referenceId,
                shouldDisplayOutcome,
                reversalReasons
            )
        }

        // The outcome is not shown for FNF reversals
        if (!shouldDisplayOutcome) {
            // Returns before any state change, Transaction update or handleCallError, for success
            // and failure alike.
            return
        }
        if (response.isSuccessful) {
            networkManager.networkActions.updateTransactionState(TransactionState.DECLINED)
            networkManager.networkActions.confirmTransactionStatus("REVERSED")
            Transaction.transactionResponse?.transactionResult = response.body()?.transactionResult
            Transaction.transactionResponse?.responseCode?.value =
                response.body()?.responseCode
            Transaction.transactionResponse?.responseCode?.terminalOutcomeString =
                null
            // Signal that the reversal response was received
            networkManager.networkActions.alertTransactionOutcome(
                Transaction.prepareTransactionSummary(
                    isApproved = false
                )
            )
        } else {
            // As in the by-ID callback, a 401 reaches handleCallError without REVERSAL_FAILED or
            // the server-error flag.
            if (response.code() != 401) {
                networkManager.networkActions.updateTransactionState(TransactionState.REVERSAL_FAILED)
                Transaction.hasServerError = true
            }
            // Signal the calling app the error
            networkManager.handleCallError(call, response)
        }
    }

    override fun onApiFailure(t: Throwable) {
        Transaction.hasServerError = true
        // There is no shouldDisplayOutcome check here, so a transport failure always sets
        // REVERSAL_FAILED.
        networkManager.networkActions.updateTransactionState(TransactionState.REVERSAL_FAILED)
        // Signal the calling app the error
        super.onApiFailure(t)
    }

    override fun updateCurrentCall(call: Call<*>) {
        networkManager.currentCall = call
    }
}
