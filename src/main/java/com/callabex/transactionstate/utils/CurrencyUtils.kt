package com.callabex.transactionstate.utils

import com.callabex.common.model.CurrencyCode
import com.callabex.transactionstate.models.CurrencyFormat
import java.util.Locale
import java.util.StringTokenizer

object CurrencyUtils {

    /**
     * @amount the amount (in minor units) to format
     * @currencyFormat the format to apply to [amount]
     * @return a string [amount] formatted per [currencyFormat]
     */
    fun formatAmount(amount: Long, currencyFormat: CurrencyFormat): String {
        // Guard if thousandth are negative or positive
        val isPositive = amount >= 0

        val workingAmount = Math.abs(amount)

        // Amount 123456 with 2 fraction digits gives cents 56 and aboveFraction 1234. If the
        // amount has no more digits than fractionDigits, all of it is minor units: 5 gives cents
        // 5, later padded to "05".
        val cents: Int = when {
            currencyFormat.fractionDigits <= 0 -> 0
            workingAmount.toString().length <= currencyFormat.fractionDigits -> { workingAmount.toInt() }
            else -> Integer.parseInt(workingAmount.toString().takeLast(currencyFormat.fractionDigits))
        }

        val aboveFraction: Long = when {
            workingAmount.toString().length > currencyFormat.fractionDigits ->
                workingAmount.toString().take(workingAmount.toString().length - currencyFormat.fractionDigits).toLong()
            else -> 0
        }

        val reversedStr           = aboveFraction.toString().reversed()
        // Reversed digits are cut into threes, each ending in a comma and padded with spaces to
        // the grouping string's length. After reversing back, the leading comma is trimmed, so
        // 1234567 becomes 1,234,567.
        val thousandsSeperatedArr = TextUtils.splitStringByLength(reversedStr, 3).map { "$it," }
        val groupedAmountArr      = thousandsSeperatedArr.map { it.padEnd(currencyFormat.grouping.length, ' ') }
        val groupedAmount         = groupedAmountArr
                                        .joinToString("")
                                        .reversed()
                                        .trimStart(' ', ',')

        // Pad the minor units with leading zeros up to the fraction digit count
        val centsStr = cents.toString().padStart(currencyFormat.fractionDigits, '0')

        var finalAmount = if (currencyFormat.fractionDigits > 0) groupedAmount + currencyFormat.radix + centsStr else groupedAmount

        // Append symbol
        finalAmount = when {
            // symbolPrefix takes precedence when both flags are set.
            currencyFormat.symbolPrefix -> "${currencyFormat.symbol} $finalAmount"
            currencyFormat.symbolSuffix -> "$finalAmount ${currencyFormat.symbol}"
            else -> finalAmount
        }

        // Prefix the sign
        return if (isPositive) "${currencyFormat.positiveSign}$finalAmount" else "${currencyFormat.negativeSign}$finalAmount"
    }

    /**
     * Retrieves a formatted thousands string of a long value
     * @param input amount in minor units
     * @param currencySymbol symbol prefixed to the result
     * @return the amount with two decimals and comma thousands separators, prefixed by [currencySymbol]
     */
    fun getThousandFormattedLong(input: Long, currencySymbol: String): String {
        // Always divides by 100, so exactly two decimals. Locale.ENGLISH keeps '.' as the radix
        // for the split below.
        val value = String.format(Locale.ENGLISH, "%.2f", input / 100.0)

        val lst = StringTokenizer(value, ".")
        var str1 = value
        var str2 = ""

        if (lst.countTokens() > 1) {
            str1 = lst.nextToken()
            str2 = lst.nextToken()
        }
        var str3 = ""
        var i1 = 0
        var j = str1.length - 1
        if (str1[str1.length - 1] == '.') {
            j--
            str3 = "."
        }
        for (k in j downTo 0) {
            // No comma before the minus sign, so -12345 gives -123.45 rather than -,123.45.
            // 123456789 gives 1,234,567.89.
            if (i1 == 3 && str1[k] != '-') {
                str3 = "," + str3
                i1 = 0
            }
            str3 = str1[k] + str3
            i1++
        }
        if (str2.isNotEmpty()) {
            str3 = str3 + "." + str2
        }
        return currencySymbol + str3
    }

    /**
     * @currencyCode the currency code, string, from EMV data to map
     * @return the [CurrencyCode] enum item representing [currencyCode]
     */
    fun mapCurrencyCodeStringToEnum(currencyCode: String?): CurrencyCode {
        return CurrencyCode.values().first { element ->
            val value = element.value
            when {
                // Null or empty maps to 710. A 4-char code drops its first char, so "0710" matches
                // 710. Non-digits throw NumberFormatException; no matching enum value throws
                // NoSuchElementException.
                currencyCode.isNullOrEmpty() -> 710  // default to ZAR if no info given
                currencyCode.length == 4 -> Integer.parseInt(currencyCode.substring(1))
                else -> Integer.parseInt(currencyCode)
            } == value
        }
    }
}
