/*
 * Stores the payment-link client id under the client-id key when invoked, replacing any value that
 * key held before.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.MutablePreferences

internal class DataStorePrefStorePaymentLinkClientId(
    private val clientId: String,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[DataStorePref.CLIENT_ID] =
            clientId
    }
}
