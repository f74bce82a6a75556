/*
 * Handles the reply to an RKI data request. A successful body is passed to
 * networkActions.injectKeys, and any other response goes to the manager's error handling.
 */
package com.callabex.terminal_comms

import android.content.Context
import com.callabex.common.utils.Logger
import com.callabex.transactionstate.network.model.App
import com.callabex.transactionstate.network.model.rki.v2.RKIResponse
import retrofit2.Call
import retrofit2.Response

internal class RkiDataCallback(call: Call<RKIResponse>, val manager: NetworkManager, context: Context, networkActions: NetworkActions, app: App) : CallbackWithRetry<RKIResponse>(call, context, networkActions, app) {

    override fun updateCurrentCall(call: Call<*>) {
        manager.currentCall = call
    }

    override fun onResponse(
            call: Call<RKIResponse>,
            response: Response<RKIResponse>
    ) {
        Logger.i("Callabex", "Get RKI Data Response " + response.isSuccessful())

        // A 401 is not successful, so after the GetRkiDataRetry holder is stored it still reaches
        // handleCallError below.
        if (response.code() == 401) {
            manager.mMethodReferenceHolder = MethodReferenceHolder(GetRkiDataRetry(manager))
        }

        // handle result
        if (response.isSuccessful()) {
            // This throws if a successful response has no body.
            manager.networkActions.injectKeys(response.body()!!)
        } else {
            manager.handleCallError(call, response)
        }
    }
}
