/*
 * Writes the links entity id into mutable preferences when invoked, overwriting any earlier entity
 * id stored under that key.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.MutablePreferences

internal class DataStorePrefStorePaymentLinkEntityId(
    private val entityId: String,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[DataStorePref.LINKS_ENTITY_ID] =
            entityId
    }
}
