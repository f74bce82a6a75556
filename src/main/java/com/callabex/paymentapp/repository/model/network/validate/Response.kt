/*
 * Immutable value grouping a message, a prompt and an integer status; ValidateUserResponse nests
 * it.
 */
package com.callabex.paymentapp.repository.model.network.validate

data class Response(
    val message: String,
    val prompt: String,
    val status: Int
)
