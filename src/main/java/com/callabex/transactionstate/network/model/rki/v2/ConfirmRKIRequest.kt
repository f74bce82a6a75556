/*
 * Immutable request pairing an id with a map of key checks.
 */
package com.callabex.transactionstate.network.model.rki.v2

data class ConfirmRKIRequest(
    val id: String,
    val keyChecks: Map<String, String>
)
