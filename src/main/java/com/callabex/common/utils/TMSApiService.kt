/*
 * Reads an APN name from a nested settings map and hands it to the device's TMS service. setApn
 * only extracts the value, and connectTmsService opens a TMS connection. Once the connection
 * reports connected, it passes the APN and the service's network manager to ApnManager. Failures
 * in either step are logged and shown as two short toasts rather than rethrown.
 */
package com.callabex.common.utils

import android.content.Context
import android.util.Log
import android.widget.Toast

import com.sunmi.tms.api.TMSApi
import com.sunmi.tms.api.TMSServiceConnection

object TMSApiService {

    fun setApn(data: Map<String, Any>?, context: Context) {
        Log.d("ApnTrace", "setApn() called")
        try {
            // The safe casts turn a missing or wrongly typed "settings" or "apn" entry into null
            // instead of an exception, and that null is still passed on.
            val settings = data?.get("settings") as? Map<*, *>
            Log.d("ApnTrace", "settings = $settings")
            val apn = settings?.get("apn") as? String
            Log.d("ApnTrace", "apn from settings = $apn")
            connectTmsService(apn, context)

        } catch (e: Exception) {
            Log.d("ApnTrace", "setApn() exception: ${e.message}")
            Toast.makeText(context, "setApn", Toast.LENGTH_SHORT).show()
            Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
        }

    }

    private fun connectTmsService(settingsApn: String?, context: Context) {
        Log.d("ApnTrace", "connectTmsService() called with settingsApn=$settingsApn")
        try {
             // A new TMSApi is created for every call.
             val sTmsApi = TMSApi()
            sTmsApi.setLoggable(true)
            Log.d("ApnTrace", "Calling TMSApi.connect()")
            sTmsApi.connect(context, object : TMSServiceConnection {
                override fun onServiceConnected() {
                    Log.d("ApnTrace", "onServiceConnected()")
                    val networkManager = sTmsApi.networkManager
                    Log.d("ApnTrace", "networkManager obtained")

                    // ApnManager is built only after the connection is up, because the network
                    // manager is read from the connected API.
                    ApnManager(
                        settingsApn,
                        networkManager,
                        context

                    ).applyApnIfRequired()
                }

                override fun onServiceDisconnected() {
                    Log.d("ApnTrace", "onServiceDisconnected()")

                }
            })
        } catch (e: Exception) {
            Log.d("ApnTrace", "connectTmsService() exception: ${e.message}")
            Toast.makeText(context, "connectTmsService", Toast.LENGTH_SHORT).show()
            Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
        }
    }


}
