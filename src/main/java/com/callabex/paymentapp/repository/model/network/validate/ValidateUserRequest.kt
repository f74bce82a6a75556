/*
 * Carries a role, username and password as one immutable value, with equality comparing all three.
 */
package com.callabex.paymentapp.repository.model.network.validate

data class ValidateUserRequest(
    val role: String,
    val username: String,
    val password: String
)
