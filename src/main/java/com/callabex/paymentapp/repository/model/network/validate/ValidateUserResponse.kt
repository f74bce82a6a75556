/*
 * Pairs a nested Response with a validity flag as one immutable value.
 */
package com.callabex.paymentapp.repository.model.network.validate

data class ValidateUserResponse(
    val response: Response,
    val valid: Boolean
)
