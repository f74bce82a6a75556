/*
 * Holds untyped email and notification-URL values plus flags for email, SMS and WhatsApp sending.
 */
package com.callabex.paymentapp.ui.apms.models

data class OptionsStatus(
    val emailBcc: Any,
    val emailCc: Any,
    val notificationUrl: Any,
    val sendEmail: Boolean,
    val sendSms: Boolean,
    val sendWhatsapp: Boolean
)
