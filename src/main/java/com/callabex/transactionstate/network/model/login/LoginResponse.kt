/*
 * Carries the tokens and expiry string of a login response and decides whether it has expired by
 * parsing expires_at as a UTC timestamp with milliseconds and a literal Z.
 */
package com.callabex.transactionstate.network.model.login

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

data class LoginResponse(
    val id_token: String,
    val access_token: String,
    val expires_at: String
) {
    fun isExpired(): Boolean {
        val expirationDate = parseExpirationDate(expires_at)
        val currentDate = Date() // Get the current date

        // An unparsable expiry counts as expired, and an expiry equal to the current instant does
        // not.
        return expirationDate?.let { currentDate.after(it) } ?: true
    }

    private fun parseExpirationDate(expiresAt: String): Date? {
        // A value without the .SSS fraction fails to parse, so such a response always reports
        // expired.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
        format.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            format.parse(expiresAt)
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }
    }
}
