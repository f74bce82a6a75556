/*
 * Stores one Boolean under the send-location key when invoked with mutable preferences, a shape
 * that fits a DataStore edit transform.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.MutablePreferences

internal class DataStorePrefStoreConfigSendLocation(
    private val configValue: Boolean,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[DataStorePref.CONFIG_SEND_LOCATION] =
            configValue
    }
}
