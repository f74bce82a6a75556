/*
 * Pairs a session token with app info, which starts null and can be assigned later.
 */
package com.callabex.paymentapp.repository.model.network.logout

import com.callabex.transactionstate.network.model.App

data class Logout (
    val sessionToken: String,
    var appInfo: App? = null
)
