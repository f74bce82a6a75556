/*
 * Stores the captured client secret string under its preferences key when invoked; the value is
 * written as given, without change.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.MutablePreferences

internal class DataStorePrefStorePaymentLinkClientSecret(
    private val clientSecret: String,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[DataStorePref.CLIENT_SECRET] =
            clientSecret
    }
}
