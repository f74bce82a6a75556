/*
 * Records whether the terms of service were accepted, with an untyped id.
 */
package com.callabex.paymentapp.ui.apms.models

data class TermsOfService(
    val accepted: Boolean,
    val id: Any
)
