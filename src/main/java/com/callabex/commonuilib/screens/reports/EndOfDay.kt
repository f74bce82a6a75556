/*
 * Holds an end-of-day report payload as nested data classes. A top-level holder pairs per-merchant
 * reports with a response status. Each report nests details holding a time window, a
 * count-and-amount summary and a terminal. Every nested field is nullable with a default.
 */
package com.callabex.commonuilib.screens.reports

/**
 * Both properties are non-null and have no defaults, so callers must pass them.
 */
data class EndOfDay(
    val endOfDayReports: List<EndOfDayReport>,
    val response: Response
) {
    data class EndOfDayReport(
        val merchantId: String? = "",
        val merchantName: String? = "",
        val ref: String? = "",
        val reportDetails: ReportDetails? = null,
        val status: String? = ""
    )

    /**
     * The two timestamps are var, so they can be reassigned after construction.
     */
    data class ReportDetails(
        var fromTimeStamp: String? = "",
        val reportSummary: ReportSummary? = null,
        val terminal: Terminal? = null,
        var toTimeStamp: String? = ""
    )

    /**
     * Counts and amounts are strings defaulting to "0" and may be null, so they need parsing
     * before arithmetic.
     */
    data class ReportSummary(
        val cashbackSales: String? = "0",
        val cashbackSalesAmount: String? = "0",
        val refunds: String? = "0",
        val refundsAmount: String? = "0",
        val sales: String? = "0",
        val salesAmount: String? = "0",
        val tips: String? = "0",
        val tipsAmount: String? = "0",
        val totalSales: String? = "0",
        val totalSalesAmount: String? = "0",
        val voidedSales: String? = "0",
        val voidedSalesAmount: String? = "0"
    )

    data class Response(
        val message: String? = "",
        val prompt: String? = "",
        val status: Int? = 0
    )

    data class Terminal(
        val externalSerialNumber: String? = "",
        val manufacturerSerialNumber: String? = "",
        val name: String? = "",
        val serialNumber: String? = ""
    )
}
