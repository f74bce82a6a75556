/*
 * Gathers stateless helpers for the payment screens: turning typed amounts into whole-number
 * Longs, mapping a numeric reading onto strength 0, 2 or 5 for three status widgets, hex and
 * two-byte encoding, date parsing and formatting, and reading text from a CustomInputLayout. Each
 * date helper builds its own formatter per call, so calls share no state.
 */
package com.callabex.paymentapp.utils

import android.text.TextUtils
import android.text.format.DateFormat
import com.callabex.common.model.CurrencyCode
import com.callabex.commonuilib.uicomponents.NetworkStatus
import com.callabex.commonuilib.uicomponents.NetworkStatusWithAmount
import com.callabex.commonuilib.uicomponents.TitleWithNetworkStatus
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object ConversionUtils {

    /**
     * Returns exi when it is non-null, otherwise 0x7FFFFFFF, which is Int.MAX_VALUE widened to
     * Long.
     */
    fun maxValue(exi : Long?, fin : Long?) : kotlin.Long {
        return if (fin == null) {
            if (exi == null) 0x7FFFFFFF.toLong() else  exi!!.toLong()
        } else {
            if (exi == null) 0x7FFFFFFF.toLong() else exi!!.toLong()
        }
    }

    /**
     * 1..1499 maps to status 5, 1500..4999 to 2, and anything else, including zero and negatives,
     * to 0.
     */
    fun serversHealth( range  : kotlin.Long , network: NetworkStatusWithAmount ){
        if ( range >= 1  && range < 1500){
            network.setNetworkStatus(5)
        }else if ( range >=  1500  && range < 5000){
            network.setNetworkStatus(2)
        }else{
            network.setNetworkStatus(0)
        }

    }

    /**
     * Uses the same bands as the overload above, so 1500 sets 2 and 5000 sets 0.
     */
    fun serversHealth( range  : kotlin.Long , network: TitleWithNetworkStatus ){
        if ( range >= 1  && range < 1500){
            network.setNetworkStatus(5)
        }else if ( range >=  1500  && range < 5000){
            network.setNetworkStatus(2)
        }else{
            network.setNetworkStatus(0)
        }
    }

    fun serversHealth( range  : kotlin.Long , network: NetworkStatus ){
        if ( range >= 1  && range < 1500){
            network.setNetworkStrength(5)
        }else if ( range >=  1500  && range < 5000){
            network.setNetworkStrength(2)
        }else{
            network.setNetworkStrength(0)
        }
    }

    fun replaceUtil( string : String, char: String = AppDataConfig.commaOperator) : String {
        return string.replace(char,"")
    }

    /**
     * Strips the currency symbol and the AppDataConfig dot and comma strings, then parses the
     * remaining digits, so fractional digits are folded in rather than rounded. Text of length 0
     * or 1 returns 0 without parsing, as does any remainder that is still not a Long.
     */
    fun amountLong( localAmountInString : String, currencySymbol : String) : Long {
        var amount : kotlin.Long = 0;
        var amountInString = localAmountInString
        if(amountInString.length > 1 ){
            //get rid of any currency signs

            if(amountInString.contains(currencySymbol)) {
                amountInString = replaceUtil(amountInString, currencySymbol)
            }
            amountInString = replaceUtil(amountInString, AppDataConfig.dotOperator)
            amountInString = replaceUtil(amountInString, AppDataConfig.commaOperator)
            amountInString = replaceUtil(amountInString)
            try{
                amount = amountInString.toLong()
            }
            catch(e : NumberFormatException ) {
                // not a number, keep 0
            }
        }
        return amount
    }

    /**
     * Writes two uppercase hex digits per byte, high nibble first; masking with 0xFF undoes sign
     * extension, so byte -1 becomes 255 and yields "FF", and an empty array yields an empty
     * string.
     */
    fun byteArray2Hex(bytes : ByteArray ) : String {
        val hexChars = CharArray(bytes.size * 2)
        for (j in bytes.indices) {
            val v = bytes[j].toInt() and 0xFF
            hexChars[j * 2] = "0123456789ABCDEF".get(v.ushr(4)  )
            hexChars[j * 2 + 1] = "0123456789ABCDEF".get( v and 0x0F)
        }
        return String(hexChars)
    }

    /**
     * Keeps only the low 16 bits in big-endian order: 258 gives [0x01, 0x02], and 65536 gives
     * [0x00, 0x00].
     */
    fun intToByteArray(num: Int): ByteArray {
        val b = ByteArray(2)
        var tempInt = num
        b[0] = (tempInt shr 8 and 0xFF).toByte()
        b[1] = (tempInt and 0xFF).toByte()
        return b
    }

    /**
     * Builds day, full month name and year, then 12-hour time with an AM/PM marker, in the
     * device's time zone.
     */
    fun getDateTime() : String {

        val temp =  DateFormat.format("dd MMMM yyyy", Date())
        val time = DateFormat.format( "hh:mm a", Date() )
        return "$temp at $time"
    }

    /**
     * Parses as UTC with English names; on ParseException it returns the current time instead.
     */
    fun stringToDate(dateString: String,formatter: String): Date {
        val df = SimpleDateFormat(formatter, Locale.ENGLISH)
        df.timeZone = TimeZone.getTimeZone("UTC")
        try {
            val result: Date? = df.parse(dateString)
            return result!!
        } catch (e: ParseException) {
            e.printStackTrace()
        }
       return Date()
    }

    /**
     * Formats in the default locale and time zone, so a Date parsed as UTC by stringToDate can
     * show a different clock time.
     */
    fun dateToString(convertingDate: Date,formatter: String): String {
        val convertedString = SimpleDateFormat(formatter)
        try {
            return convertedString.format(convertingDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return ""
    }


    /**
     * Compares year and day-of-year in the default time zone, so the answer depends on local time,
     * not UTC.
     */
    fun isSameDay(date1: Date, date2: Date): Boolean {
        val calendar1 = Calendar.getInstance()
        val calendar2 = Calendar.getInstance()
        calendar1.time = date1
        calendar2.time = date2
        return calendar1[Calendar.DAY_OF_YEAR] == calendar2[Calendar.DAY_OF_YEAR] && calendar1[Calendar.YEAR] == calendar2[Calendar.YEAR]
    }

    /**
     * True when no EditText is attached or its text has length zero; whitespace-only text counts
     * as not empty.
     */
    fun isEmpty(inputEditText: CustomInputLayout):Boolean{
        return inputEditText.editText?.text == null || TextUtils.isEmpty(inputEditText.editText!!.text)
    }

    fun getValue(inputEditText: CustomInputLayout): String {
        val text = inputEditText.editText?.text
       return  text?.toString()?.trim() ?: ""

    }

    /**
     * Matches the enum constant name exactly, case included; an unknown name makes first throw
     * NoSuchElementException.
     */
    public fun findCurrencySymbol(currencyName: String): String{
        return CurrencyCode.values().first { it.name == currencyName }.sign
    }

    /**
     * Keeps digits and every '.', so "$1,234.50" becomes "1234.50".
     */
    fun getOnlyNumerics(str: String): String{

        val strBuff = StringBuffer()

        for (element in str) {
            if (Character.isDigit(element) || element == '.') strBuff.append(element)
        }
        return strBuff.toString()
    }

}
