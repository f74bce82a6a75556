/*
 * Session credentials for a named user, with app details that can be attached later.
 */
package com.callabex.paymentapp.repository.model.network.login.terminal

import com.callabex.transactionstate.network.model.App

data class MultiUser (
    val sessionToken: String,
    val username: String,
    val password: String,
    var appInfo: App? = null
    )
