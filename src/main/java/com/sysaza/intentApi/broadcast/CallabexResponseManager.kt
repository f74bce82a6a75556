/*
 * Declares a second BroadcastReceiver with the same shape, which Android calls through onReceive
 * for each broadcast delivered to it.
 */
package com.sysaza.intentApi.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class CallabexResponseManager : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        TODO("Not yet implemented")
    }
}
