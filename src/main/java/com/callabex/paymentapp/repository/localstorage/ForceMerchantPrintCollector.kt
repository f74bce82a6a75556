/*
 * Reads the CONFIG_FORCE_MERCHANT_PRINT flag from each Preferences snapshot and passes it
 * downstream, emitting false when the key is unset.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ForceMerchantPrintCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {
    override suspend fun emit(preferences: Preferences) {

        collector.emit(preferences[DataStorePref.CONFIG_FORCE_MERCHANT_PRINT] ?: false)
    }
}
