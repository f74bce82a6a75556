/*
 * Rebuilds a LoginResponse from three stored token preferences for every upstream preference
 * snapshot, by wrapping the downstream collector so that each upstream emission produces one
 * response object.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences
import com.callabex.paymentapp.repository.model.network.login.terminal.LoginResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoginResponseFlow(private val upstream: Flow<Preferences>) : Flow<LoginResponse> {
    override suspend fun collect(collector: FlowCollector<LoginResponse>) {
        upstream.collect(LoginResponseCollector(collector))
    }
}

class LoginResponseCollector(private val collector: FlowCollector<LoginResponse>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Values are passed in the order ID token, access token, expiry; any missing key becomes
        // an empty string, so a store with none of them yields three empty strings.
        val loginResponse = LoginResponse(
            value[DataStorePref.EXI_ID_TOKEN] ?: "",
            value[DataStorePref.EXI_ACCESS_TOKEN] ?: "",
            value[DataStorePref.EXI_TOKEN_EXPIRES_AT] ?: ""
        )
        collector.emit(loginResponse)
    }
}
