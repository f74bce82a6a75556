/*
 * Persists an Exi login through the listener's DataStorePref: the response body as the session,
 * then the user's PIN.
 */
package com.callabex.paymentapp.callabexUtils

import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.repository.model.network.login.terminal.LoginResponse

import retrofit2.Response

suspend fun IntentTransactionCallabexListener.storeExiLoginSession(
    response: Response<LoginResponse>,
    userPin: String,
) {
    val pref: DataStorePref = dataStorePref
    pref.apply {
        // The !! throws on an empty body, before the PIN is stored.
        storeExiSession(response.body()!!)
        storeExiPin(userPin)
    }
}
