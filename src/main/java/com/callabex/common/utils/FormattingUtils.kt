/*
 * Formats an amount held in hundredths as a currency string with two decimals and a space between
 * each group of three integer digits. For example, 123456789 with symbol "$" gives "$1 234
 * 567.89".
 */
package com.callabex.common.utils

import java.util.Locale
import java.util.StringTokenizer

object FormattingUtils {

    fun getThousandFormattedLong(input: Long, currencySymbol: String): String {

        val doubleValue: Double = (input.toDouble()) / 100.toDouble()
        // Locale.ENGLISH keeps the decimal separator a dot, which the tokenizer below splits on.
        val value = java.lang.String.format(
            Locale.ENGLISH, "%.2f", doubleValue
        )
        val lst = StringTokenizer(value, ".")
        var str1: String = value
        var str2 = ""
        if (lst.countTokens() > 1) {
            str1 = lst.nextToken()
            str2 = lst.nextToken()
        }
        var str3 = ""
        var i = 0
        var j = -1 + str1.length
        if (str1[-1 + str1.length] == '.') {
            j--
            str3 = "."
        }
        var k = j
        // Walk the integer part from the right, inserting a space every three digits
        while (true) {
            if (k < 0) {
                if (str2.isNotEmpty()) str3 = "$str3.$str2"
                return currencySymbol + str3
            }
            if (i == 3) {
                // Skipping the space before a minus sign keeps -12300 as "-123.00" rather than "-
                // 123.00".
                if (str1[k] != '-') {
                    str3 = " $str3"
                    i = 0
                }
            }
            str3 = str1[k].toString() + str3
            i++
            k--
        }
    }

}
