/*
 * Default values make Options() valid: expiryTime 30, with every send flag false.
 */
package com.callabex.paymentapp.ui.apms.models

data class Options(
    val expiryTime: Int = 30,
    val sendEmail: Boolean = false,
    val sendSms: Boolean = false,
    val sendWhatsapp: Boolean = false
)
