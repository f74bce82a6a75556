/*
 * Groups a session token, username and password into one immutable login value.
 */
package com.callabex.paymentapp.repository.model.network.login.user

data class UserLogin(
    val sessionToken: String,
    val username: String,
    val password: String
)
