/*
 * Invoking this object writes the captured void setting into the given mutable preferences,
 * replacing whatever that key held before.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.MutablePreferences

internal class DataStorePrefStoreConfigVoid(
    private val configValue: Boolean,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[DataStorePref.CONFIG_VOID] =
            configValue
    }
}
