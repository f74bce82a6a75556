/*
 * Holds the tokens returned by terminal login and judges expiry by parsing expires_at as a UTC
 * timestamp and comparing it with the current time.
 */
package com.callabex.paymentapp.repository.model.network.login.terminal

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

        val currentDate = Date()

        // A timestamp that cannot be parsed counts as expired.
        return expirationDate?.let { currentDate.after(it) } ?: true
    }

    private fun parseExpirationDate(expiresAt: String): Date? {
        return try {
            // Needs three fractional digits and a literal trailing Z; input without them throws
            // ParseException, which becomes null below.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
            dateFormat.timeZone = TimeZone.getTimeZone("UTC")
            dateFormat.parse(expiresAt)
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }
    }
}
