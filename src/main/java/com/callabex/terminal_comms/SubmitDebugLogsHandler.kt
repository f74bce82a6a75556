/*
 * Sends a batch of log entries to the back end through the RestClient API interface and, once the
 * server replies with success, deletes those same entries from local storage. The handler is
 * called as a function with the entry list. It publishes the created call on the manager. Every
 * path that does not lead to deletion clears LoggingUtils.busySendingLogs so another submission
 * can start.
 */
package com.callabex.terminal_comms

import com.callabex.common.utils.Logger
import com.callabex.logging.LoggingUtils
import com.callabex.logging.entity.LogEntry
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

/** Submits the given debug log entries and deletes them locally once the server has accepted them. */
internal class SubmitDebugLogsHandler(private val manager: NetworkManager) : (ArrayList<LogEntry>) -> Unit {
    override fun invoke(logEntries: ArrayList<LogEntry>) {
        // An empty batch skips the network entirely and only releases the busy flag in the else
        // branch.
        if (logEntries.isNotEmpty()) {
            Logger.i("Callabex", "Submitting ${logEntries.size} Debug Logs")

            val call = RestClient.getInstance(manager.jwtToken)?.submitDebugLogs(logEntries)
            manager.currentCall = call

            call?.enqueue(object: CallbackWithRetry<ResponseBody>(
                call, manager.context, manager.networkActions, manager.appInfo) {

                override fun onResponse(call: Call<ResponseBody>,
                                        response: Response<ResponseBody>) {
                    Logger.i("Callabex", "Submit Debug Logs Response ${response.isSuccessful}")

                    // Only a successful status deletes entries; an unsuccessful reply leaves them
                    // stored for a later attempt.
                    if (response.isSuccessful)
                        LoggingUtils.deleteProvidedEntries(manager.context, logEntries, DebugLogsRetryAction(manager))
                    else
                        LoggingUtils.busySendingLogs = false
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Logger.e("Callabex", t.localizedMessage?:t.toString(), t)
                    LoggingUtils.busySendingLogs = false
                }

                override fun onApiFailure(t: Throwable) {
                    Logger.e("Callabex", t.localizedMessage?:t.toString(), t)
                    LoggingUtils.busySendingLogs = false
                }

                // Keeps manager.currentCall pointing at whichever call the retry callback hands
                // over, not only the first one created above.
                override fun updateCurrentCall(call: Call<*>) {
                    manager.currentCall = call
                }
            })
        } else
            LoggingUtils.busySendingLogs = false
    }

}
