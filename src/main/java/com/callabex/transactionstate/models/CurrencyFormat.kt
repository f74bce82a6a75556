/*
 * Currency display settings: text fields default empty, two fraction digits, symbolPrefix on and
 * symbolSuffix off.
 */
package com.callabex.transactionstate.models

data class CurrencyFormat(
    val symbol: String = "",
    val radix: String = "",
    val positiveSign: String = "",
    val negativeSign: String = "",
    val thousandsSeparator: String = "",
    val grouping: String = "",
    val fractionDigits: Int = 2,
    val symbolPrefix: Boolean = true,
    val symbolSuffix: Boolean = false
)
