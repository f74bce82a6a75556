/*
 * Handles the server's reply to a firmware confirmation. A 401 stores a ConfirmFirmwareRetry with
 * the firmware list so the call can be replayed. A success clears
 * FirmwareGlobal.isBackFromMPIInstall and continues with performRequiredChecks, and other failures
 * go to handleCallError. updateCurrentCall keeps networkManager.currentCall on the active call.
 */
package com.callabex.terminal_comms

import android.content.Context

import com.callabex.common.utils.Logger
import com.callabex.transactionstate.network.model.App
import com.callabex.transactionstate.network.model.config.Firmware
import com.callabex.transactionstate.network.model.firmware.FirmwareGlobal

import java.net.HttpURLConnection

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response

class ConfirmFirmwareCallback(
    call: Call<ResponseBody>,
    private val networkManager: NetworkManager,
    private val firmwareList: List<Firmware>,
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
            "Confirm Firmware Response " + response.isSuccessful
        )
        // A 401 is also unsuccessful, so after the retry is stored it falls through to
        // handleCallError as well.
        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            networkManager.mMethodReferenceHolder =
                MethodReferenceHolder(ConfirmFirmwareRetry(networkManager), firmwareList)
        }
        if (response.isSuccessful) {
            // The flag is cleared only on success, so a failed confirmation leaves it set.
            FirmwareGlobal.isBackFromMPIInstall = false
            Logger.d("Callabex", "confirmFirmwareToServer - true")
            networkManager.performRequiredChecks()
        } else {
            networkManager.handleCallError(call, response)
        }
    }

    override fun updateCurrentCall(call: Call<*>) {
        networkManager.currentCall = call
    }
}
