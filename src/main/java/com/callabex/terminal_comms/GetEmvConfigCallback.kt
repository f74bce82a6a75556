/*
 * Handles the fetched EMV configuration. A 401 stores a GetEmvConfigRetry with no arguments so the
 * fetch can be redone. On success it sets the state, and when the reply has a non-empty id and
 * content it takes one of two paths. If shouldCallConfirmation is true, it loads the content and
 * confirms the id to the server; if false, it hands the content to networkActions to apply and
 * start a transaction. Missing data and failed loads raise server errors, and other HTTP failures
 * go to handleCallError.
 */
package com.callabex.terminal_comms

import android.content.Context

import com.callabex.common.utils.Logger
import com.callabex.transactionstate.enums.TransactionState
import com.callabex.transactionstate.network.model.App
import com.callabex.transactionstate.network.model.config.EmvConfigResponse

import java.net.HttpURLConnection

import retrofit2.Call
import retrofit2.Response

class GetEmvConfigCallback(call: Call<EmvConfigResponse>,
                           private val networkManager:NetworkManager,
                           private val shouldCallConfirmation: Boolean,
                           context: Context,
                           networkActions:NetworkActions,
                           app: App
) : CallbackWithRetry<EmvConfigResponse>(call, context, networkActions, app) {

    override fun onResponse(
        call: Call<EmvConfigResponse>,
        response: Response<EmvConfigResponse>
    ) {
        Logger.i(
            "Callabex",
            "Get EMV Config Response " + response.isSuccessful
        )
        when (response.code()) {
            HttpURLConnection.HTTP_UNAUTHORIZED -> {
                networkManager.mMethodReferenceHolder =
                    MethodReferenceHolder(GetEmvConfigRetry(networkManager))
            }
        }
        if (response.isSuccessful) {
            networkManager.networkActions.updateTransactionState(TransactionState.APPLYING_EMV_CONFIG_STATUS)
            networkManager.networkActions.updateTransactionState(TransactionState.PROCESSING)

            // A successful reply is taken to have a body; a null body throws here.
            val emvConfigResponse: EmvConfigResponse = response.body()!!
            // The id and the content must both be non-null and non-empty. For example, an empty
            // content falls through to the "No configuration found" error.
            if (emvConfigResponse.id != null && emvConfigResponse.id!!.isNotEmpty() && emvConfigResponse.content != null && emvConfigResponse.content!!.isNotEmpty()) {
                //applying configuration

                if (shouldCallConfirmation){
                    // The id is confirmed only when updateEmvConfigs returns true. A false result
                    // stops the flow with a restart message, and the server never gets the
                    // confirmation.
                    val isAllSuccess = networkManager.networkActions.updateEmvConfigs(emvConfigResponse.content!!)

                    if (isAllSuccess){
                        Logger.i(
                            "Callabex",
                            "EMV Config load success"
                        )
                        networkManager.confirmEmvConfigToServer(emvConfigResponse.id!!)
                    }else{
                        Logger.i(
                            "Callabex",
                            "EMV Config load failed..."
                        )
                        networkManager.networkActions.alertServerError(prepareNetworkError("Failed to initialize. Please restart application"))
                    }
                }else{
                    // Without confirmation, the content goes to networkActions in one call that
                    // also starts the transaction, and the server is not told.
                    networkManager.networkActions.updateEmvConfigFollowedByStartTransaction(emvConfigResponse.content!!)
                }
            } else {
                networkManager.networkActions.alertServerError(prepareNetworkError("No configuration found. Please contact support"))
            }
        } else {
            networkManager.handleCallError(call, response)
        }
    }

    override fun updateCurrentCall(call: Call<*>) {
        networkManager.currentCall = call
    }
}
