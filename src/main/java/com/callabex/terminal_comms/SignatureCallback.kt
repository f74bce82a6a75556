package com.callabex.terminal_comms

import android.content.Context

import com.callabex.common.enums.ReversalReasons
import com.callabex.common.utils.Logger
import com.callabex.logging.Level
import com.callabex.logging.LoggingUtils
import com.callabex.transactionstate.enums.TransactionState
import com.callabex.transactionstate.models.Transaction
import com.callabex.transactionstate.network.model.App
import com.callabex.transactionstate.network.model.transaction.response.SignatureTransactionResponse

import retrofit2.Call
import retrofit2.Response

/**
 * Response callback for a transaction signature submission
 *
 * An instance of this class is passed to [NetworkManager.sendSignatureRequest].
 *
 * @param responseCall the call triggered.
 * @param networkManager Instance containing general metadata needed to form request calls.
 * @param base64EncodedSignature The signature used in the call.
 * @param transactionId The transaction ID, also used for a reversal on failure.
 */
internal class SignatureCallback(
    responseCall: Call<SignatureTransactionResponse>,
    private val networkManager: NetworkManager,
    private val base64EncodedSignature: String,
    private val transactionId: String,
    context: Context,
    networkActions: NetworkActions,
    app: App
) : CallbackWithRetry<SignatureTransactionResponse>(
    responseCall,
    context,
    networkActions,
    app
) {

    override fun onResponse(
        call: Call<SignatureTransactionResponse?>,
        response: Response<SignatureTransactionResponse?>
    ) {
        Logger.i("Acmepay", "Signature Response ${response.isSuccessful}")
        LoggingUtils.insertNewEntry(
            networkManager.context,
            networkManager.appInfo,
            Level.INFO,
            "Received signature response",
            ""
        )
        // Only a successful signature response approves the transaction. The summary is built with
        // isApproved = true.
        if (response.isSuccessful) {
            networkManager.networkActions.updateTransactionState(TransactionState.APPROVED)
            networkManager.networkActions.confirmTransactionStatus("APPROVED")
            Transaction.transactionResponse?.transactionResult = response.body()?.transactionResult
            // Signal that the transaction response was received
            networkManager.networkActions.alertTransactionOutcome(
                Transaction.prepareTransactionSummary(
                    isApproved = true
                )
            )
        } else {
            // The repeat is stored on 401, but the reversal below still goes out for this
            // transaction.
            if (response.code() == 401) {
                networkManager.mMethodReferenceHolder = MethodReferenceHolder(
                    SignatureRetryAction(networkManager),
                    base64EncodedSignature,
                    transactionId
                )
            }
            // Every failed response, 401 included, reports the error, sets the server-error flag
            // and reverses with ONLINE_DECLINED. Unlike the reversal callbacks, no state is set
            // here.
            networkManager.handleCallError(call, response)
            Transaction.hasServerError = true
            networkManager.sendReversalRequest(transactionId, ReversalReasons.ONLINE_DECLINED)
        }
    }

    /**
     * The base class handles the failure before the reversal is sent. The reason is MALFUNCTION
     * rather than ONLINE_DECLINED, because no response arrived.
     */
    override fun onApiFailure(t: Throwable) {
        Transaction.hasServerError = true
        super.onApiFailure(t)
        networkManager.sendReversalRequest(transactionId, ReversalReasons.MALFUNCTION)
    }

    /**
     * Keeps NetworkManager.currentCall pointing at the call this callback last ran.
     */
    override fun updateCurrentCall(call: Call<*>) {
        networkManager.currentCall = call
    }
}
