/*
 * Unlike Options, every field needs a value; Any-typed fields accept any non-null object.
 */
package com.callabex.paymentapp.ui.apms.models

data class OptionsLink(
    val emailBcc: Any,
    val emailCc: Any,
    val notificationUrl: Any,
    val sendEmail: Boolean,
    val sendSms: Boolean,
    val sendWhatsapp: Boolean
)
