/*
 * Writes the given PIN string under its preferences key when invoked, overwriting any earlier
 * value; no format check happens here.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.MutablePreferences

internal class DataStorePrefStoreExiPin(
    private val pin: String,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[DataStorePref.EXI_PIN] =
            pin
    }
}
