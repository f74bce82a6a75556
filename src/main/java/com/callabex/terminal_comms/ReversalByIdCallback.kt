/*
 * Handles the server's answer to a reversal sent by transaction ID and turns it into transaction
 * state and outcome signals. onResponse logs receipt and stores a retry entry on a 401. It then
 * either records the reversal as declined and alerts the outcome, or marks the reversal failed and
 * passes the error to networkManager.handleCallError. onApiFailure handles calls that got no
 * response. Results are written into the shared Transaction object and sent through
 * networkManager.networkActions.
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
import com.callabex.transactionstate.network.model.transaction.response.ReversalTransactionResponse

import retrofit2.Call
import retrofit2.Response

/**
 * Response callback for a reversal request
 *
 * An instance of this class is passed to [NetworkManager.sendReversalRequest].
 *
 * @param responseCall the call triggered.
 */
internal class ReversalByIdCallback(
    responseCall: Call<ReversalTransactionResponse>,
    private val networkManager: NetworkManager,
    private val transactionId: String,
    private val reversalReasons: ReversalReasons,
    context: Context,
    networkActions: NetworkActions,
    app: App
) : CallbackWithRetry<ReversalTransactionResponse>(responseCall, context, networkActions, app) {

    override fun onResponse(
        call: Call<ReversalTransactionResponse?>,
        response: Response<ReversalTransactionResponse?>
    ) {
        Logger.i("Acmepay", "Reversal (by id) Response ${response.isSuccessful}")
        LoggingUtils.insertNewEntry(
            networkManager.context,
            networkManager.appInfo,
            Level.INFO,
            "Received reversal response",
            "",
        )
        // A 401 stores ReversalRequestRetry with the transaction ID and reason in
        // networkManager.mMethodReferenceHolder. The response still falls through to the
        // non-success branch below, because 401 is not a success code.
        if (response.code() == 401) {
            networkManager.mMethodReferenceHolder = MethodReferenceHolder(
                ReversalRequestRetry(networkManager),
                transactionId,
                reversalReasons
            )
        }
        if (response.isSuccessful) {
            networkManager.networkActions.updateTransactionState(TransactionState.DECLINED)
            networkManager.networkActions.confirmTransactionStatus("REVERSED")
            // These are safe calls, so if Transaction.transactionResponse or its responseCode is
            // null the copy is skipped. A null body writes nulls.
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
            // A 401 skips REVERSAL_FAILED and the server-error flag. For example, code 500 sets
            // both before handleCallError, while a 401 only reaches handleCallError.
            if (response.code() != 401) {
                networkManager.networkActions.updateTransactionState(TransactionState.REVERSAL_FAILED)
                Transaction.hasServerError = true
            }
            // Signal the calling app the error
            networkManager.handleCallError(call, response)
        }
    }

    override fun onApiFailure(t: Throwable) {
        // The flag and state are set before the superclass handles the failure.
        Transaction.hasServerError = true
        networkManager.networkActions.updateTransactionState(TransactionState.REVERSAL_FAILED)
        // Signal the calling app the error
        super.onApiFailure(t)
    }

    override fun updateCurrentCall(call: Call<*>) {
        // Keeps networkManager.currentCall on the call now in flight.
        networkManager.currentCall = call
    }
}
