/*
 * Immutable pair of an accepted flag and an identifier of any type.
 */
package com.callabex.paymentapp.ui.apms.models

data class TermsOfServiceLink(
    val accepted: Boolean,
    val id: Any
)
