/*
 * Turns a failed terminal-login HTTP response into a title and message for the operator.
 * operatorMessage parses the raw body into PosAuthErrorBody, then picks a string resource by HTTP
 * status. Only status 409 uses the parsed code. isOperatorVisibleHttpCode lists the same three
 * statuses, so the two must be changed together.
 */
package com.callabex.paymentapp.pos.auth

import android.content.Context
import com.callabex.paymentapp.R
import com.google.gson.Gson

object PosAuthErrorMapper {

    private val gson = Gson()

    /**
     * Returns null for any status other than 401, 409 or 502; for example, 500 gives null even
     * when the body parses.
     */
    fun operatorMessage(context: Context, httpCode: Int, body: String?): Pair<String, String>? {
        val parsed = parseBody(body)
        val title = context.getString(R.string.pos_auth_error_title)
        val message = when (httpCode) {
            401 -> context.getString(R.string.pos_auth_error_401)
            409 -> resolve409Message(context, parsed?.code)
            502 -> context.getString(R.string.pos_auth_error_502)
            else -> return null
        }
        return title to message
    }

    fun isOperatorVisibleHttpCode(httpCode: Int): Boolean =
        httpCode == 401 || httpCode == 409 || httpCode == 502

    /**
     * Unknown or null codes fall back to the generic 409 message.
     */
    private fun resolve409Message(context: Context, code: String?): String = when (code) {
        "no_default_profile" -> context.getString(R.string.pos_auth_error_no_default_profile)
        "terminal_provisioning_failed" -> context.getString(R.string.pos_auth_error_provisioning)
        else -> context.getString(R.string.pos_auth_error_409)
    }

    private fun parseBody(body: String?): PosAuthErrorBody? {
        // Null or blank bodies skip Gson and give null, so a 409 gets the generic message.
        if (body.isNullOrBlank()) return null
        return try {
            gson.fromJson(body, PosAuthErrorBody::class.java)
        } catch (_: Exception) {
            null
        }
    }
}
