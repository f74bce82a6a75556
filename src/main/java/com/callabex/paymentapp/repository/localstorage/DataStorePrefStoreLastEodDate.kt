/*
 * Writes the caller's string as the last EOD created date when invoked, without parsing it and
 * replacing any earlier value.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.MutablePreferences

internal class DataStorePrefStoreLastEodDate(
    private val date: String,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[DataStorePref.LAST_EOD_CREATED_DATE] = date
    }
}
