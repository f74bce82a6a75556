/*
 * Copies three fields of a login response into mutable preferences, each under its own key, so
 * that one invocation records the ID token, access token and expiry together.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.MutablePreferences
import com.callabex.paymentapp.repository.model.network.login.terminal.LoginResponse

internal class DataStorePrefStoreExiSession(
    private val loginResponse: LoginResponse,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[DataStorePref.EXI_ID_TOKEN] =
            loginResponse.id_token
        preferences[DataStorePref.EXI_ACCESS_TOKEN] =
            loginResponse.access_token
        // The expiry is assigned exactly as the response holds it, with no conversion.
        preferences[DataStorePref.EXI_TOKEN_EXPIRES_AT] =
            loginResponse.expires_at
    }
}
