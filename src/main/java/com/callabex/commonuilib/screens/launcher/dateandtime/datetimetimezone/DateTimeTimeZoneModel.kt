/*
 * Keeps a set of date and time fields and formats them as display text. When isTimeZoneUpdated is
 * true, getTime and getDate first overwrite those fields from calendar, which must then be
 * non-null. Otherwise the stored values are formatted as they stand.
 */
package com.callabex.commonuilib.screens.launcher.dateandtime.datetimetimezone

import com.callabex.commonuilib.utils.Utils

import java.util.Calendar

class DateTimeTimeZoneModel {

    var calendar: Calendar? = null

    var timeZone: String? = null
    var hourOfTheDay: Int = 0
    var minuteOfTheHour: Int = 0
    var dayOfTheMonth: Int = 0
    var month: Int = 0
    var year: Int = 0
    var timeZoneId: String? = null
    var timeZoneName: String? = null
    var isTimeZoneUpdated: Boolean = false

    // Retrieve the hour and minute in 24-hour format and return it as a string
    fun getTime(): String {
        if (this.isTimeZoneUpdated) {
            hourOfTheDay = calendar!!.get(Calendar.HOUR_OF_DAY)
            minuteOfTheHour = calendar!!.get(Calendar.MINUTE)
        }
        // Each part is zero-padded to two digits, so hour 9 and minute 5 give "09:05".
        return java.lang.String.format("%s:%s",  String.format("%02d", hourOfTheDay),String.format("%02d",minuteOfTheHour))
    }

    fun getDate(): String {
        if (this.isTimeZoneUpdated) {
            dayOfTheMonth = calendar!!.get(Calendar.DAY_OF_MONTH)
            month = calendar!!.get(Calendar.MONTH)
            year = calendar!!.get(Calendar.YEAR)
        }
        // month is a zero-based index into Utils.MONTH_NAMES, as Calendar.MONTH is, so it must
        // stay within that array's bounds.
        return "${dayOfTheMonth} ${Utils.MONTH_NAMES[month]} ${year}"
    }

}
