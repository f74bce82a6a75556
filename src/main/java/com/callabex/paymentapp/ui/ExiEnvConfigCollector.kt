/*
 * Reads the stored environment setting, derives the server URL from it, then runs latency and
 * instance validation and parses the intent body, in that order.
 */
package com.callabex.paymentapp.ui

import android.util.Log
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ServerUtils
import kotlinx.coroutines.flow.take

internal class ExiEnvConfigCollector(private val activity: IntentActivity) {

    suspend fun collect() {
        // take(1) stops collecting after the first stored value, so this whole sequence runs once
        // per collect() call.
        activity.dataStorePref.getExiEnvConfig.take(1).collect { exiEnv ->
            Log.d("IntentActivity", "setServerConfiguration: collect latest called ${AppDataConfig.isIntent}")
            AppDataConfig.exiServerUrl = ServerUtils.prepareExiServerUrl(exiEnv)
            activity.run {
                validateLatency()
                repository.validateInstances()
            }
            activity.parseIntentBody()
        }
    }

}
