/*
 * Username and password pair sent as the supervisor in a pre-registration request.
 */
package com.callabex.paymentapp.repository.model.network.transaction.preRegistration

data class Supervisor(
    val password: String,
    val username: String
)
