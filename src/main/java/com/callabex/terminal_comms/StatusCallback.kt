/*
 * Processes the server status reply for the connected terminal. A successful body updates merchant
 * information and may stop early on a date, time or zone mismatch. It then copies the firmware,
 * config and RKI flags onto Global.connectedTerminal, corrects them against what the terminal
 * holds, and caches the status only when nothing is required. Next it runs the manager's required
 * checks and saves the merchant config. Error responses, and successes without a body, go to
 * handleCallError.
 */
package com.callabex.terminal_comms

import android.content.Context
import com.callabex.common.enums.Messages
import com.callabex.common.model.ErrorCode
import com.callabex.common.model.Global
import com.callabex.common.model.ResultCode
import com.callabex.common.utils.FileCacheUtil
import com.callabex.common.utils.Logger
import com.callabex.common.utils.TerminalUtils
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.network.model.App
import com.callabex.transactionstate.network.model.status.StatusResponse
import retrofit2.Call
import retrofit2.Response
import java.io.File

internal class StatusCallback(call: Call<StatusResponse>, val manager: NetworkManager, val statusFile: File, context: Context, networkActions: NetworkActions, app: App) : CallbackWithRetry<StatusResponse>(call, context, networkActions, app) {

    override fun updateCurrentCall(call: Call<*>) {
        manager.currentCall = call
    }

    override fun onResponse(
            call: Call<StatusResponse>,
            response: Response<StatusResponse>
    ) {
        Logger.i("Callabex", "Get Status Response " + response.isSuccessful())

        // A 401 stores a getStatus re-call and then, because it is unsuccessful, also reaches
        // handleCallError.
        if (response.code() == 401) {
            manager.mMethodReferenceHolder = MethodReferenceHolder({ manager.getStatus() })
        }

        // handle result
        if (response.isSuccessful()) {
            // Debug logs are submitted on every successful reply, including one with no body.
            manager.submitDebugLogsToServer()

            response.body()?.let {
                Logger.d("Callabex", "alertMerchantInformation...")
                manager.networkActions.alertMerchantInformation(it.merchant)

                // This is checked only when the merchant has a time zone. The error text shows the
                // server time converted into that zone, followed by its GMT information.
                if (it.incorrectDateTimeOrZone && it.merchant?.timeZone != null) {
                    Logger.w("Callabex", "incorrectDateTimeOrZone...")
                    val merchantTimeZone = it.merchant!!.timeZone!!
                    val requiredTimeZone = TerminalUtils.getGmtInformationFromTimeZone(merchantTimeZone)
                    val error = TransactionError(errorCode = ErrorCode.CODE_INCORRECT_DATE_TIME_ZONE, messages = Messages.INCORRECT_DATE_TIME_TIME_ZONE_INSTRUCTION,
                            errorDescription = "Expected:<br>${TerminalUtils.convertServerDateTimeInMerchantTimeZone(it.serverDateTime, merchantTimeZone)} $requiredTimeZone",
                            resultCode = ResultCode.RESULT_CODE_ERROR)
                    // If timeZoneError returns true, processing stops here, and no flags, cache,
                    // checks or config save happen.
                    if (manager.networkActions.timeZoneError(error))
                        return
                }

                Global.connectedTerminal.requiresFirmware = it.firmwareUpdateRequired
                Global.connectedTerminal.requiresConfig = it.configRequired
                Global.connectedTerminal.requiresRki = it.rkiRequired

                //Override the server status if the status indicates the terminal has a config, but the terminal has no config
                if (!it.configRequired && !manager.networkActions.checkIfTerminalHasConfig()) {
                    Logger.i("Callabex", "Terminal has no config, overriding server status")
                    Global.connectedTerminal.requiresConfig = true
                }

                //Override the server status if the status indicates the terminal has rki keys, but the terminal has no rki keys
                if (!it.rkiRequired && !manager.networkActions.checkIfTerminalHasKeys()) {
                    Logger.i("Callabex", "Terminal has no keys, overriding server status")
                    Global.connectedTerminal.requiresRki = true
                }

                // This test uses the server's flags, not the overridden ones, so a terminal
                // corrected above can still have its status cached.
                if (!it.firmwareUpdateRequired && !it.configRequired && !it.rkiRequired) {
                    Logger.d("Callabex", "store status cache - " + statusFile.absolutePath)
                    FileCacheUtil.write(statusFile, it)
                }

                // invoke actions after status check/cache file writes
                manager.performRequiredChecks();

                // Merchant information is sent twice: first from the raw body, then from the value
                // saveConfig returns.
                val status = MerchantConfigStore(manager.context).saveConfig(it)

                manager.networkActions.alertMerchantInformation(status)
            } ?: run { manager.handleCallError(call, response) }
        } else {
            manager.handleCallError(call, response)
        }
    }
}
