/*
 * getScanUrl deserializes connector JSON into this type; absent keys stay null.
 */
package com.callabex.paymentapp.ui.payJustNow.models

data class WholeConnectorResponse(
    val token: String? = null,
    val scan_url: String? = null
)
