/*
 * Identifies the terminal hardware from Build.MANUFACTURER and Build.MODEL, and formats dates and
 * time zones for display. The Kozen, Sunmi and Miura checks all go through getTerminalType, which
 * works out a label once and caches it in terminalType. isNexgo and the printer and keypad checks
 * read Build directly on every call. Model matching mostly uses substring contains, so a code
 * matches any model name that contains it. Each date helper builds a fresh SimpleDateFormat per
 * call.
 */
package com.callabex.common.utils

import android.os.Build
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone
import kotlin.math.abs

object TerminalUtils {
    /**
     * Null until getTerminalType first runs, then holds either a vendor key or a
     * "manufacturer-model" label.
     */
    private var terminalType: String? = null

    fun isPrinterSupported(): Boolean {
        val modelName = Build.MODEL
        // A substring match, so Nexgo and Miura models also count here.
        return modelName.contains("P10") ||
                modelName.contains("P3") ||
                modelName.contains("P2-EU") ||
                modelName.contains("P2_SE") ||
                modelName.contains("B1796") || modelName.contains("T6900")
                || modelName.contains("P2-A11") || modelName.contains("N86")
                || modelName.contains("N82") || modelName.contains("N96")
                || modelName.contains("MASP01")
    }

    fun isIntegratedTerminal(): Boolean {
        // isNexgo does not use the cached label, while the other three checks share one
        // getTerminalType result.
        return isKozen() || isSunmi() || isNexgo() || isMiuraMASP()
    }

    fun isMiuraTerminal(): Boolean {
        return isMiuraMASP()
    }

    private fun getTerminalType(): String? {
        // Only the first call does the lookup and logs, and later calls return the cached value.
        if (terminalType == null) {
            val manufacturerName = Build.MANUFACTURER
            val modelName = Build.MODEL
            Logger.i("Callabex", "Terminal Type Start, Manufacturer: $manufacturerName, Model: $modelName")

            val supportedModels =
                setOf("L200", "P3", "P10", "B1796", "P2mini", "P2lite", "P2_LITE_SE", "P2-EU", "P2_SE", "P2_SMARTPAD","T6900" ,"P2-A11")
            val miuraMASPModels = setOf("MASP01")

            // The model list check only holds whenever the list is non-empty, so the manufacturer decides
            when {
                manufacturerName.equals("Kozen", ignoreCase = true) ||
                        manufacturerName.equals("XCHENG", ignoreCase = true) -> {
                    if (supportedModels.any { supportedModels.contains(it) }) {
                        terminalType = "Kozen"
                    }
                }

                manufacturerName.equals("Sunmi", ignoreCase = true) -> {
                    if (supportedModels.any { supportedModels.contains(it) }) {
                        terminalType = "Sunmi"
                    }
                }

                manufacturerName.equals("MiuraSystem", ignoreCase = true) -> {
                    // This is the only branch that compares the exact model name, so MODEL
                    // "MASP01" matches but "MASP01X" does not.
                    if (miuraMASPModels.contains(modelName)) {
                        terminalType = "MiuraMASP"
                    }
                }
            }

            // The fallback keeps terminalType non-null so the lookup is not repeated; e.g.
            // manufacturer "ABC" with model "X1" gives "ABC-X1", which matches none of the vendor
            // checks.
            if(terminalType == null) {
                terminalType = "${manufacturerName ?: "Unknown"}-${modelName ?: "Unknown"}"
            }
            Logger.i("Callabex", "Terminal Type Result: $terminalType")
        }
        return terminalType
    }

    fun isNexgo(): Boolean {
        val manufacturerName = Build.MANUFACTURER
        val modelName = Build.MODEL

        return when {
            // Any of three manufacturer names qualifies, but the model must still contain N86, N82
            // or N96.
            manufacturerName?.equals("sprd", ignoreCase = true) == true || manufacturerName?.equals("XGD", ignoreCase = true) == true
                    || manufacturerName?.equals("nexgo", ignoreCase = true) == true -> {
                modelName?.let { model ->
                    model.contains("N86") || model.contains("N82") || model.contains("N96")
                } ?: false
            }

            // A known manufacturer outside that group is never Nexgo, and only a null manufacturer
            // falls through to the model-only check.
            manufacturerName != null -> false

            else -> modelName?.let { model ->
                model.contains("N86") || model.contains("N82") || model.contains("N96")
            } ?: false
        }
    }

    fun isKozen(): Boolean {
        return getTerminalType() == "Kozen"
    }

    fun isSunmi(): Boolean {
        return getTerminalType() == "Sunmi"
    }

    fun isMiuraMASP(): Boolean {
        return getTerminalType() == "MiuraMASP"
    }

    fun isKeyPadAvailable(): Boolean {
        val modelName = Build.MODEL
        return modelName.contains("P2_SMARTPAD") || modelName.contains("P3")
                || modelName.contains("B1796")
    }

    fun getTerminalDateAndTime(): String {
        val tz = TimeZone.getDefault()
        // Gives the local wall-clock time with milliseconds and no zone suffix.
        val df: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")
        df.timeZone = tz
        return df.format(Date())
    }

    fun getTerminalDefaultTimeZone(): String {
        val tz = TimeZone.getDefault()
        return tz.id
    }

    fun getTimeZoneById(id: String): TimeZone {
        return TimeZone.getTimeZone(id)
    }

    fun convertServerDateTimeInMerchantTimeZone(serverDateTime: String?, id: String): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        // Fractional seconds and a trailing Z are stripped so the fixed pattern can parse, and the
        // text is read as UTC; null means the current time, and text that doesn't fit the pattern
        // throws ParseException.
        val date = serverDateTime?.let { dateFormat.parse(it.substringBefore('.').removeSuffix("Z")) } ?: Date()
        val calendar: Calendar = Calendar.getInstance(TimeZone.getTimeZone(id))
        calendar.time = date
        val df: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        // Shows the same instant in the given zone, to the minute; an unknown id falls back to
        // GMT, as TimeZone.getTimeZone does.
        df.timeZone = TimeZone.getTimeZone(id)
        return df.format(calendar.time)
    }


    fun getTerminalTimeInRequiredFormat(dateTime: String): String {
        val tz = TimeZone.getDefault()
        val df: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        df.timeZone = tz
        return df.format(Date())
    }

    fun getGmtInformationFromTimeZone(timezone: String):String {
        val timeZone = getTimeZoneById(timezone)
        var requiredTimeZone = ""
        timeZone?.apply {
            val cal = GregorianCalendar.getInstance(timeZone)
            // The offset is taken at the current instant, so daylight saving is reflected.
            val offsetInMillis: Int = timeZone.getOffset(cal.timeInMillis)
            // Hours and minutes come from truncating division and are made positive, with the sign
            // added below; e.g. -19800000 ms gives -5 h and -330 % 60 = -30 min, so the result is
            // " (GMT-05:30)" with its leading space.
            val offset = String.format(
                "%02d:%02d",
                abs((offsetInMillis / 3600000)),
                abs(offsetInMillis / 60000 % 60)
            )
            requiredTimeZone += " (GMT" + (if (offsetInMillis >= 0) "+" else "-") + offset + ")"
        }
        return requiredTimeZone
    }
}
