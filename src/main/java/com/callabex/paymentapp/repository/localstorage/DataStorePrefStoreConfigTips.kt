/*
 * Sets the tips flag in the given mutable preferences when invoked, and the captured value
 * overwrites any Boolean already stored under that key.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.MutablePreferences

internal class DataStorePrefStoreConfigTips(
    private val configValue: Boolean,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[DataStorePref.CONFIG_TIPS] =
            configValue
    }
}
