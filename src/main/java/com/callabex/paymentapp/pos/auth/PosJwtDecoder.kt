/*
 * Reads a device identifier from the payload of a JWT access token. The second dot-separated
 * segment is Base64url-decoded into JSON, and the signature is not checked.
 */
package com.callabex.paymentapp.pos.auth

import android.util.Base64
import org.json.JSONObject

object PosJwtDecoder {

    fun deviceId(accessToken: String): String? {
        val payload = decodePayload(accessToken) ?: return null
        val deviceId = payload.optString("device_id")
        // optString returns an empty string for a missing key, so device_id is preferred, sub is
        // the fallback, and the result is null when both are empty.
        if (deviceId.isNotEmpty()) return deviceId
        val sub = payload.optString("sub")
        return sub.takeIf { it.isNotEmpty() }
    }

    private fun decodePayload(jwt: String): JSONObject? {
        val parts = jwt.split(".")
        // A token without a dot splits into one part and is rejected.
        if (parts.size < 2) return null
        return try {
            val decoded = Base64.decode(
                parts[1],
                Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
            )
            JSONObject(String(decoded, Charsets.UTF_8))
        } catch (_: Exception) {
            null
        }
    }
}
