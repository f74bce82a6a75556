/*
 * Extracts the service code from track-two card data and tells card schemes apart by
 * case-insensitive prefix match of an application identifier against fixed lists.
 */
package com.callabex.transactionstate.utils

import java.util.regex.Pattern

object CardUtils {

    private val VISA = listOf("A000000003")
    private val MASTER = listOf("A000000004", "A000000005")
    private val AMERICAN_EXPRESS = listOf("A00000002")

    fun extractServiceCode(data: ByteArray?): String? {
        // Group 3 is the three digits after the separator and four-digit expiry: "4111=2512101"
        // gives "101"; without them it is null.
        val trackTwoPattern = Pattern.compile("([0-9]{1,19})[=D]([0-9]{4})([0-9]{3})?(.*)")
        if (data != null) {
            val matcher = trackTwoPattern.matcher(String(data))
            if (matcher.find()) {
                return matcher.group(3)
            }
        }

        return null
    }

    fun isVisa(aid: String): Boolean {
        return VISA.any { aid.startsWith(it, true) }
    }

    fun isMaster(aid: String): Boolean {
        return MASTER.any { aid.startsWith(it, true) }
    }

    fun isAmex(aid: String): Boolean {
        return AMERICAN_EXPRESS.any { aid.startsWith(it, true) }
    }
}
