/*
 * Reacts to connectivity and Wi-Fi state broadcasts by writing a rough latency into the shared
 * AppDataConfig.currentNetworkLatency value: Long.MAX_VALUE when NetworkUtils reports -1,
 * otherwise 500.
 */
package com.callabex.paymentapp.broadcastReceivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.wifi.WifiManager

import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.NetworkUtils

class NetworkChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Checked once per broadcast, before the action is matched; any status other than -1
        // counts as connected.
        val status = NetworkUtils.isNetworkConnected(context)
        when {
            ConnectivityManager.CONNECTIVITY_ACTION == intent.action -> {
                when (status) {
                    -1 -> {
                        // network is not present
                        AppDataConfig.currentNetworkLatency.value = Long.MAX_VALUE
                    }
                    else -> {
                        // Any status besides -1, for example 0 or 1, yields this same fixed 500.
                        AppDataConfig.currentNetworkLatency.value = 500
                    }
                }
            }
            // Same mapping as the connectivity branch; a broadcast with any other action leaves
            // the value unchanged.
            WifiManager.WIFI_STATE_CHANGED_ACTION == intent.action -> {
                when (status) {
                    -1 -> {
                        // network is not present
                        AppDataConfig.currentNetworkLatency.value = Long.MAX_VALUE
                    }
                    else -> {
                        AppDataConfig.currentNetworkLatency.value = 500
                    }
                }
            }
        }
    }
}
