package com.callabex.common.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Utility class for Date
 */
object DateUtils {

    /**
     * Seconds carry five fraction digits, but SimpleDateFormat reads 'S' as a plain millisecond
     * count, not as a decimal fraction.
     */
    const val TRANSACTION_API_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSSS'Z'"
    const val RECEIPT_DATE_TIME_FORMAT = "yyyy/MM/dd HH:mm"

    /**
     * @param date year and month, two digits each (yyMM)
     * @return the given date with the last day of that month appended (yyMMdd)
     */
    fun getLastDayOfMonth(date: String): String {
        val data = date.chunked(2).map {
            it.toInt()
        }
        val calendar = Calendar.getInstance()
        // Calendar months are zero-based, so the two-digit month is reduced by one; the day is set
        // to 1 before asking for the month's maximum.
        calendar[data[0], data[1] - 1] = 1
        val maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        return date + maxDay
    }

    /**
     * This method is to match the given date to the required format.
     * For Example you want timestamp to be formatted as shown below 2019-06-13T22:30:17.222Z
     * @param date : to be formatted
     * @param newPattern : the pattern that the date has to be formatted in
     * @return Date : the date which is formatted.
     */
    fun matchDateToFormat(date: Date, newPattern: String): Date {
        val sdf = SimpleDateFormat(newPattern, Locale.getDefault())
        val newDate: Date
        try {
            newDate = sdf.parse(sdf.format(date))
        } catch (e: ParseException) {
            e.printStackTrace()
            return date
        }
        return newDate
    }

    /**
     * This method is to change the dateFormat from the given pattern to the new pattern
     * For Example you want 2019-06-13T22:30:17.222Z to be 2019-06-13 22:30:17
     * @param dateStr : to be formatted
     * @param currentPattern : the current date format
     * @param newPattern : the pattern that the date has to be formatted in
     * @return String : the date which is formatted, or an empty string if dateStr is empty.
     */
    fun changeDateFormat(dateStr: String, currentPattern: String, newPattern: String): String {
        if (Validator.isNullOrEmpty(dateStr)) return ""
        // The string is read as UTC (the toDate default) and written in the device time zone, so
        // the clock time can shift.
        val receivedDate = dateStr.toDate(currentPattern)
        val dateString = receivedDate.formatTo(newPattern)
        return dateString
    }

    /**
     * This method returns Date object from the dateFormatInString passed in.
     * @param dateStr :date string eg:2019-06-13T22:30:17.222Z
     * @param pattern : the date format in which the string version is passed. eg TRANSACTION_API_DATE_FORMAT
     * @return Date?
     */
    fun getDateFromString(dateStr: String, pattern: String): Date? {
        if (Validator.isNullOrEmpty(dateStr)) return null
        try {
            val receivedDate = dateStr.toDate(pattern).formatTo(pattern, TimeZone.getTimeZone("UTC"))
            return receivedDate.toDate(pattern)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return null
    }

    fun String.toDate(
        dateFormat: String = "yyyy-MM-dd HH:mm:ss",
        timeZone: TimeZone = TimeZone.getTimeZone("UTC")
    ): Date {
        // This first parse only tests whether the pattern fits. If it fails, the ISO pattern
        // without fraction digits is tried. If that fails too, the exception reaches the caller.
        var parser = SimpleDateFormat(dateFormat, Locale.getDefault())
        try {
            parser.parse(this)
        } catch (ex: Exception) {
            parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
            parser.parse(this)

        }
        // The time zone is set only now, so the final parse reads the string in the given zone,
        // UTC by default.
        parser.timeZone = timeZone
        return parser.parse(this)
    }

    private fun Date.formatTo(dateFormat: String, timeZone: TimeZone = TimeZone.getDefault()): String {
        val formatter = SimpleDateFormat(dateFormat, Locale.getDefault())
        formatter.timeZone = timeZone
        return formatter.format(this)
    }

    fun returnTimeByDate(date: Date, timeFormat: SimpleDateFormat) {
    }

    /**
     * Drops everything from the first '+' on: "2019-06-13T22:30:17+02:00" becomes
     * "2019-06-13T22:30:17". A string without '+' comes back unchanged.
     */
    fun withToWithOutGMt(dateWithGmt: String): String {
        val dateWithOutGmt = dateWithGmt.split("+")
        return dateWithOutGmt[0]
    }
}
