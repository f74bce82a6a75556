/*
 * Returns a suspend preferences-edit block that stores the session as a Gson JSON string under
 * SESSION_INFORMATION; serialization happens only when the block runs, not when it is built.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.MutablePreferences

import com.callabex.transactionstate.network.model.callabex_session.Session
import com.google.gson.Gson

fun storeSessionInformationLambda(session: Session): suspend (MutablePreferences) -> Unit = {
    it.set(DataStorePref.SESSION_INFORMATION, Gson().toJson(session))
}
