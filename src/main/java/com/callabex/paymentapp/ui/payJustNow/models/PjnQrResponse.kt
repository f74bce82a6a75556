/*
 * Models one payment record whose property names match snake_case JSON keys, with every field
 * nullable and the later ones defaulting to null; getScanUrl deserializes the raw
 * whole_connector_response string into WholeConnectorResponse and returns its scan_url.
 */
package com.callabex.paymentapp.ui.payJustNow.models

import com.google.gson.Gson

data class PjnQrResponse(
    val payment_id: String?,
    val merchant_id: String?,
    val status: String?,
    val amount: String?,
    val connector: String?,
    val client_secret: String?,
    val customer_id: String?,
    val created: String?,
    val updated: String?,
    val next_action: NextAction? = null,
    val payment_method_type: String? = null,
    val payment_method: String? = null,
    val connector_transaction_id: String? = null,
    val merchant_order_reference_id: String? = null,
    val metadata: Map<String, String>? = null,
    val displayHour: String? = null,
    val error_code: String?,
    val error_message: String?,
    val unified_code: String?,
    val unified_message: String?,
    val whole_connector_response: String? = null // JSON holding token and scan_url
)

// Reads scan_url from the connector response JSON; null if missing or unparsable
fun getScanUrl(whole_connector_response: String?): String? = whole_connector_response?.let {
    try {
        val gson = Gson()
        // Gson returns null for a JSON null literal, and jsonObj is a platform type, so reading
        // scan_url then throws; that exception, like malformed JSON, lands in the catch below.
        val jsonObj = gson.fromJson(it, WholeConnectorResponse::class.java)
        jsonObj.scan_url
    } catch (e: Exception) {
        null
    }
}
