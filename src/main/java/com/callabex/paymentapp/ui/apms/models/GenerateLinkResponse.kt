/*
 * Carries a generated link's id and url; message is mutable and may be omitted.
 */
package com.callabex.paymentapp.ui.apms.models

data class GenerateLinkResponse(
    val id: String,
    val queuedNotifications: Boolean,
    val url: String,
    var message: String = ""
)
