/*
 * Handles the server's reply to an EMV configuration confirmation. On a 401 it stores a
 * ConfirmEmvConfigRetry with the terminal config id in networkManager, so the same confirmation
 * can be replayed later. A success has networkActions reset the device, and other failures go to
 * handleCallError. updateCurrentCall keeps networkManager.currentCall on the call in flight.
 */
package com.callabex.terminal_comms

import android.content.Context

import com.callabex.common.utils.Logger
import com.callabex.transactionstate.network.model.App

import java.net.HttpURLConnection

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response

class ConfirmEmvConfigCallback(call: Call<ResponseBody>,
                               private val networkManager:NetworkManager,
                               private val terminalConfigId: String,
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
            "Confirm Emv Config Response " + response.isSuccessful
        )
        // This check does not return, and a 401 is also unsuccessful, so after the retry is stored
        // it still reaches handleCallError below.
        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            networkManager.mMethodReferenceHolder =
                MethodReferenceHolder(ConfirmEmvConfigRetry(networkManager), terminalConfigId)
        }
        if (response.isSuccessful) {
            networkManager.networkActions.resetDeviceAfterConfig()
        } else {
            networkManager.handleCallError(call, response)
        }
    }

    override fun updateCurrentCall(call: Call<*>) {
        networkManager.currentCall = call
    }
}
