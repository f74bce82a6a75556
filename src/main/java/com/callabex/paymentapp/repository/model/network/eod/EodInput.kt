/*
 * Mutable query for an end-of-day report: device serial, report reference and a date range, each
 * nullable until assigned.
 */
package com.callabex.paymentapp.repository.model.network.eod

class EodInput  {
    var manufacturerSerialNumber: String? = null
    var endOfDayReportRef: String? = null
    var fromDate: String? = null
    var toDate: String? = null
    override fun toString(): String {
        return "EodInput(manufacturerSerialNumber=$manufacturerSerialNumber, endOfDayReportRef=$endOfDayReportRef, fromDate=$fromDate, toDate=$toDate )"
    }


}
