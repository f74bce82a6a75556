/*
 * Handles the server's reply to a transaction confirmation and decides whether the transaction
 * ends approved or is reversed. A 401 stores a lambda that re-sends the confirmation and is passed
 * to the manager's error handling. A success must carry a transactionResult of approved_confirmed.
 * Any other outcome, including an empty result, an error response or a transport failure, sets
 * Transaction.hasServerError and sends a reversal for transactionId.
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
import com.callabex.transactionstate.network.model.transaction.response.ConfirmationTransactionResponse
import retrofit2.Call
import retrofit2.Response

internal class ConfirmationCallback(call: Call<ConfirmationTransactionResponse>, val manager: NetworkManager, val transactionId: String, context: Context, networkActions: NetworkActions, app: App) : CallbackWithRetry<ConfirmationTransactionResponse>(call, context, networkActions, app) {

    override fun updateCurrentCall(call: Call<*>) {
        manager.currentCall = call
    }

    override fun onResponse(
            call: Call<ConfirmationTransactionResponse>,
            response: Response<ConfirmationTransactionResponse>
    ) {
        Logger.i("Callabex", "Confirmation Response " + response.isSuccessful())
        LoggingUtils.insertNewEntry(manager.context, manager.appInfo, Level.INFO, "Received confirmation response", "")

        if (response.code() == 401) {
            // Stores a lambda that re-sends the confirmation with transactionId as args[0], then
            // returns early, so no reversal is sent for a 401.
            manager.mMethodReferenceHolder = MethodReferenceHolder({ args: Array<Any?> -> manager.sendConfirmationRequest(args[0] as String) }, transactionId)
            manager.handleCallError(call, response)
            return
        }

        // handle result
        if (response.isSuccessful()) {
            // A missing body and a null result both become an empty string, so both take the
            // reversal branch below.
            val transactionResult: String = response.body()?.transactionResult ?: ""
            if (transactionResult.isEmpty()) {
                Logger.w("Callabex", "transactionResult missing")
                Transaction.hasServerError = true

                manager.sendReversalRequest(transactionId, ReversalReasons.ONLINE_DECLINED)
            } else if (transactionResult == "approved_confirmed") {
                Logger.i("Callabex", "transactionResult is approved_confirmed")

                manager.networkActions.updateTransactionState(TransactionState.APPROVED)

                // inform terminal
                manager.networkActions.confirmTransactionStatus("APPROVED")

                // The server's result is copied into the cached response only if one exists, and
                // this happens before prepareTransactionSummary runs.
                Transaction.transactionResponse?.let { transactionResponse -> transactionResponse.transactionResult = response.body()?.transactionResult }

                // inform merchant
                manager.networkActions.alertTransactionOutcome(Transaction.prepareTransactionSummary(true))
            } else {
                Logger.w("Callabex", "transactionResult not approved_confirmed")
                Transaction.hasServerError = true

                manager.sendReversalRequest(transactionId, ReversalReasons.ONLINE_DECLINED)
            }
        } else {
            // Unlike the 401 path, an error here is handled and then followed by an
            // ONLINE_DECLINED reversal.
            manager.handleCallError(call, response)

            Transaction.hasServerError = true
            manager.sendReversalRequest(transactionId, ReversalReasons.ONLINE_DECLINED)
        }
    }

    /**
     * Transport failures use reason MALFUNCTION instead of ONLINE_DECLINED, and the flag is set
     * before the base handling runs.
     */
    override fun onApiFailure(t: Throwable) {
        Transaction.hasServerError = true
        super.onApiFailure(t)
        manager.sendReversalRequest(transactionId, ReversalReasons.MALFUNCTION)
    }
}
