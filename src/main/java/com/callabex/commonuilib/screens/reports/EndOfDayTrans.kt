/*
 * Holds an end-of-day report as nested data classes and converts it to and from JSON with Gson.
 * toJson writes the whole tree starting from the top object. fromJson reads it back, reaching each
 * nested class through its field types. Every count and amount is a string, so nothing here adds
 * up totals.
 */
package com.callabex.commonuilib.screens.reports

import com.google.gson.Gson

data  class EndOfDayTrans (
        val endOfDayReport: EndOfDayReport
) {

    /**
     * A new Gson instance is made on each call. Gson's default settings leave null fields out of
     * the output.
     */
    fun toJson(): String {
        return Gson().toJson(this)
    }

    companion object {
        fun fromJson(jsonString: String): EndOfDayTrans {
            // Malformed JSON makes Gson throw. JSON keys with no matching field are ignored.
            return Gson().fromJson(jsonString, EndOfDayTrans::class.java)
        }
    }

    /**
     * Every parameter has a default, so Kotlin adds a no-arg constructor. Gson uses it, which
     * means keys missing from the JSON keep these defaults.
     */
    data class EndOfDayReport (
         val merchantId: String? = "",
         val merchantName: String? = "",
         val ref: String? = "",
         val reportDetails: ReportDetails? = null,
         val status: String? = ""
    )

    /**
     * transactions has no default, so there is no no-arg constructor. Gson then builds the object
     * without running the constructor, and missing keys stay null instead of taking the defaults.
     */
    data class ReportDetails (
        var fromTimeStamp: String? = "",
        val reportSummary: ReportSummary? = null,
        val terminal: Terminal? = null,
        var toTimeStamp: String? = "",
        val transactions: List<Transaction>
    )

    /**
     * The same applies here: userAmounts has no default.
     */
    data class ReportSummary (
         val cashbackSales: String? = "",
         val cashbackSalesAmount: String? = "",
         val refunds: String? = "",
         val refundsAmount: String? = "",
         val sales: String? = "",
         val salesAmount: String? = "",
         val tips: String? = "",
         val tipsAmount: String? = "",
         val totalSales: String? = "",
         val totalSalesAmount: String? = "",
        val userAmounts: List<UserAmount>,
         val users: String? = "",
         val voidedSales: String? = "",
         val voidedSalesAmount: String? = ""
    )

    data class Terminal (
        val externalSerialNumber: String? = "",
        val manufacturerSerialNumber: String? = "",
        val name: String? = ""
    )

    /**
     * posData is read as a plain Map, so JSON numbers arrive as Double; a value of 3 comes back as
     * 3.0.
     */
    data class Transaction (
        val amount: String? = "",
        val cardPresentAuthorizationId: String? = "",
        val cardPresentCardNumber: String? = "",
        val cashbackAmount: String? = "",
        val retrievalReferenceNumber: String? = "",
        val tenderType: String? = "",
        val tipAmount: String? = "",
        val transactedAt: String? = "",
        val transactionStatus: String? = "",
        val transactionType: String? = "",
        val transactionResult: String? = "",
        val user: String? = "",
        val mobileMoneyMsisdn: String? = "",
        val mobileMoneyNetworkProvider: String? = "",
        val posData: Map<String, Any>? = null,
        val id: String? = "",
        val originalTransactionId: String? = ""
    )

    data class UserAmount (
        val cashbackSales: String? = "",
        val cashbackSalesAmount: String? = "",
        val refunds: String? = "",
        val refundsAmount: String? = "",
        val sales: String? = "",
        val salesAmount: String? = "",
        val tips: String? = "",
        val tipsAmount: String? = "",
        val totalSales: String? = "",
        val totalSalesAmount: String? = "",
        val user: String? = "",
        val voidedSales: String? = "",
        val voidedSalesAmount: String? = ""
    )
}
