/*
 * Only defaultPaymentMethod must be passed; the other fields have defaults, with paymentType set
 * to "DB".
 */
package com.callabex.paymentapp.ui.apms.models

data class Checkout(
    val defaultPaymentMethod: String?,
    val forceDefaultMethod: Boolean = false,
    val paymentType: String = "DB",
    val tokeniseCard: Boolean = false
)
