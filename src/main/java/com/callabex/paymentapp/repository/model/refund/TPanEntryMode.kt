/*
 * Pairs an optional numeric value with an optional description; both default to null.
 */
package com.callabex.paymentapp.repository.model.refund

data class TPanEntryMode(
    val value: Int? = null,
    val description: String? = null
)
