/*
 * Pairs each currency with its numeric code and display sign.
 */
package com.sysaza.intentApi.model.transactionSummary

enum class PosCurrencyCode(val value: Int, val sign: String) {
    GBP(826, "£"),
    USD(840, "$"),
    EUR(978, "€"),
    PLN(985, "PLN"),
    ZAR(710, "R")
}
