/*
 * Pairs a reason string with a supervisor string as one immutable value.
 */
package com.callabex.paymentapp.repository.model.refund

data class PosData(
    val reason: String,
    val supervisor: String
)
