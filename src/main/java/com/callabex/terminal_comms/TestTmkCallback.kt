/*
 * Handles the reply to a test TMK request. A successful body with an exiTestTmk value is passed to
 * networkActions.injectTestTmk, and an unsuccessful response goes to the manager's error handling.
 */
package com.callabex.terminal_comms

import android.content.Context
import com.callabex.common.utils.Logger
import com.callabex.transactionstate.network.model.App
import com.callabex.transactionstate.network.model.TestTmk
import retrofit2.Call
import retrofit2.Response

internal class TestTmkCallback(call: Call<TestTmk>, val manager: NetworkManager, context: Context, networkActions: NetworkActions, app: App) : CallbackWithRetry<TestTmk>(call, context, networkActions, app) {

    override fun updateCurrentCall(call: Call<*>) {
        manager.currentCall = call
    }

    override fun onResponse(
            call: Call<TestTmk>,
            response: Response<TestTmk>
    ) {
        Logger.i("Callabex", "Get Test TMK Response " + response.isSuccessful())

        // A 401 stores a getTestTmk re-call and then, as an unsuccessful response, still falls
        // through to handleCallError.
        if (response.code() == 401) {
            manager.mMethodReferenceHolder = MethodReferenceHolder({ manager.getTestTmk() })
        }

        // handle result
        if (response.isSuccessful()) {
            // This throws on a successful reply without a body, while a null exiTestTmk is simply
            // skipped.
            val tmk = response.body()!!
            if (tmk.exiTestTmk != null) {
                manager.networkActions.injectTestTmk(tmk.exiTestTmk!!)
            }
        } else {
            manager.handleCallError(call, response)
        }
    }
}
