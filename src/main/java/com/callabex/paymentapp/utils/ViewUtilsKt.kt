/*
 * Extension helpers for short toasts, a connectivity check, and hooking a NetworkStatus view to
 * the server latency observer.
 */
package com.callabex.paymentapp.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.callabex.commonuilib.uicomponents.NetworkStatus

fun Context.toast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun Fragment.toast(message: String) {
    // requireContext throws if the fragment is not attached.
    requireContext().toast(message)
}

fun Context.isInternetConnected(): Boolean {

    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    val network = connectivityManager.activeNetwork ?: return false
    val activeNetWork = connectivityManager.getNetworkCapabilities(network) ?: return false
    // Only the transport of the active network is checked: cellular, ethernet or Wi-Fi gives true,
    // any other transport gives false, and reachability is not tested.
    return when {
        activeNetWork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
        activeNetWork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
        activeNetWork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
        else -> false
    }
}

fun NetworkStatus.observeServerStatus(lifecycleOwner: LifecycleOwner) {
    ServerUtils.observeServerStatus(lifecycleOwner, this)
}
