/*
 * Handles the server's reply to an RKI data confirmation. A 401 stores a ConfirmRkiRetry with the
 * original ConfirmRKIRequest so the same request can be replayed. A success reports RKI_SUCCESS,
 * returns the state to PROCESSING and continues with performRequiredChecks. Other failures,
 * including the 401 itself, go to handleCallError.
 */
package com.callabex.terminal_comms

import android.content.Context

import com.callabex.common.utils.Logger
import com.callabex.transactionstate.enums.TransactionState
import com.callabex.transactionstate.network.model.App
import com.callabex.transactionstate.network.model.rki.v2.ConfirmRKIRequest

import java.net.HttpURLConnection

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response

class ConfirmRkiCallback(call: Call<ResponseBody>,
                         private val networkManager:NetworkManager,
                         private val confirmRKIRequest: ConfirmRKIRequest,
                         context: Context,
                         networkActions:NetworkActions,
                         app: App
) : CallbackWithRetry<ResponseBody>(call, context, networkActions, app) {

    override fun onResponse(
        call: Call<ResponseBody>,
        response: Response<ResponseBody>
    ) {
        Logger.i(
            "Callabex",
            "Confirm RKI Data Response " + response.isSuccessful
        )
        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            networkManager.mMethodReferenceHolder =
                MethodReferenceHolder(ConfirmRkiRetry(networkManager), confirmRKIRequest)
        }
        if (response.isSuccessful) {
            // The state is set to RKI_SUCCESS and then straight back to PROCESSING before the next
            // checks start.
            networkManager.networkActions.updateTransactionState(TransactionState.RKI_SUCCESS)
            networkManager.networkActions.updateTransactionState(TransactionState.PROCESSING)
            networkManager.performRequiredChecks()
        } else {
            networkManager.handleCallError(call, response)
        }
    }

    /**
     * Records the call being made, so networkManager sees it as the current call.
     */
    override fun updateCurrentCall(call: Call<*>) {
        networkManager.currentCall = call
    }
}
