/*
 * One Wi-Fi network's SSID, capabilities, strength level and connection flags, defaulting to null,
 * zero and false.
 */
package com.callabex.commonuilib.model

data class WifiModel(
    var sSID: String? = null,
    var capabilities: String? = null,
    var strengthLevel: Int = 0,
    var isConnected: Boolean = false,
    var isConnecting: Boolean = false
) {}
