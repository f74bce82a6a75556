/*
 * Writes a merchant's id and name under two separate preferences keys in one invocation, so both
 * values change in the same call.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.MutablePreferences

internal class DataStorePrefStoreMerchantInfo(
    private val id: String,
    private val name: String,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[DataStorePref.MERCHANT_ID] = id
        preferences[DataStorePref.MERCHANT_NAME] = name
    }
}
