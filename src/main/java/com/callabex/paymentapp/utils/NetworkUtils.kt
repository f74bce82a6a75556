package com.callabex.paymentapp.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager

/**
 * What the terminal reports about its network connection: type, name and signal strength of the
 * active network, and whether it reaches the internet.
 */
object NetworkUtils {

    private fun capabilities(context: Context): NetworkCapabilities? {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
    }

    /**
     * -1 without an active network, else the transport of the active one (a
     * NetworkCapabilities.TRANSPORT_* value).
     */
    fun isNetworkConnected(context: Context): Int {
        val capabilities = capabilities(context) ?: return -1
        return listOf(
            NetworkCapabilities.TRANSPORT_WIFI,
            NetworkCapabilities.TRANSPORT_CELLULAR,
            NetworkCapabilities.TRANSPORT_ETHERNET
        ).firstOrNull { capabilities.hasTransport(it) } ?: -1
    }

    fun isInternetAvailable(context: Context): Boolean =
        capabilities(context)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    /**
     * "WIFI", "MOBILE", "ETHERNET", or "NONE" without an active network.
     */
    fun getNetworkType(context: Context): String {
        val capabilities = capabilities(context) ?: return "NONE"
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "MOBILE"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
            else -> "NONE"
        }
    }

    /**
     * The Wi-Fi network's SSID or the mobile operator's name.
     */
    @SuppressLint("MissingPermission")
    fun getNetworkName(context: Context, callback: (String) -> Unit) {
        when (getNetworkType(context)) {
            "WIFI" -> {
                val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                callback(wifiManager.connectionInfo?.ssid?.trim('"') ?: "")
            }
            "MOBILE" -> {
                val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                callback(telephonyManager.networkOperatorName ?: "")
            }
            else -> callback("")
        }
    }

    /**
     * The signal of the active network: the Wi-Fi RSSI in dBm, or the mobile signal level (0 to
     * 4); empty without a network.
     */
    @SuppressLint("MissingPermission")
    fun getNetworkStrength(context: Context, callback: (String) -> Unit) {
        when (getNetworkType(context)) {
            "WIFI" -> {
                val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                callback("${wifiManager.connectionInfo?.rssi ?: 0}dBm")
            }
            "MOBILE" -> {
                val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                callback("${telephonyManager.signalStrength?.level ?: 0}")
            }
            else -> callback("")
        }
    }
}
