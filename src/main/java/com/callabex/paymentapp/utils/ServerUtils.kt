/*
 * Chooses backend base URLs and an environment label from the build type, checks UUID strings, and
 * maps latency readings to a status level. Release builds always get the production hosts, while
 * debug builds pick a test or UAT host from the env text passed in. observeServerStatus combines
 * each new network latency with the latest fin latency and passes the result to ConversionUtils,
 * which updates the NetworkStatus view.
 */
package com.callabex.paymentapp.utils

import androidx.lifecycle.LifecycleOwner
import com.callabex.commonuilib.uicomponents.NetworkStatus
import com.callabex.paymentapp.BuildConfig
import java.util.regex.Pattern

object ServerUtils {

    /**
     * Accepts the 8-4-4-4-12 hex form, with an optional brace at either end.
     */
    private val UUID_REGEX_PATTERN: Pattern =
        Pattern.compile("^[{]?[0-9a-fA-F]{8}-([0-9a-fA-F]{4}-){3}[0-9a-fA-F]{12}[}]?$")

    fun isValidUUID(str: String?): Boolean {
        if (str == null) return false
        return UUID_REGEX_PATTERN.matcher(str).matches()
    }

    fun prepareExiServerUrl(env: String = ""): String {
        // When the exi.server.url system property is set, it is used in both build types.
        return System.getProperty("exi.server.url") ?: if (BuildConfig.DEBUG) {
            if (env.contains("UAT")) {
                var url = "https://apitest.gateway.example/"
                if (url.contains(".exipay.")) {
                    url = url.replace("test", "uat")
                }
                url
            } else {
                "https://apitest.gateway.example/"
            }
        } else {
            "https://api.gateway.example/"
        }
    }

    fun prepareFinServerUrl(env: String = ""): String {
        return if (BuildConfig.DEBUG) {
            if (env.contains("TEST")) {
                var url = "https://terminal.prod.terminal.example/"
                url = if (!url.contains("miura")) {
                    url.replace("prod", "test")
                } else {
                    url.replace("prod", "uat")
                }
                url
            } else {
                "https://terminal.prod.terminal.example/".replace("prod", "uat")
            }
        } else {
            "https://terminal.prod.terminal.example/"
        }
    }

    fun getEnvironment(url: String): String {
        return if (BuildConfig.DEBUG) {
            // Debug builds report TEST only for URLs containing "test", and any other URL counts
            // as UAT.
            if (url.contains("test")) "TEST" else "UAT"
        } else {
            "PROD"
        }
    }

    fun getServerStatus(value: Long?): Int {
        var status = 0
        if (value != null) {
            // The ranges are half-open, so 800 gives 5 and 2000 gives 3, while 0, negatives, 5000
            // and above, and null all give 0.
            status =
                if ((1L until 1500L).contains(value)) {
                    5
                } else if ((1500L until 5000L).contains(
                        value
                    )
                ) {
                    3
                } else {
                    0
                }

        }
        return status
    }

    fun observeServerStatus(lifecycleOwner: LifecycleOwner, networkStatusView: NetworkStatus) {
        AppDataConfig.currentNetworkLatency.observe(lifecycleOwner) {
            // The fin latency is read as a snapshot, so only changes to the network latency
            // trigger an update.
            val maxLatency = ConversionUtils.maxValue(it, AppDataConfig.currentFinNetworkLatency.value)
            ConversionUtils.serversHealth(maxLatency, networkStatusView)
        }
    }

}
