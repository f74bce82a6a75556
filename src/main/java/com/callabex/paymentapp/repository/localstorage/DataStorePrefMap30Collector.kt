/*
 * Does the collector form of DataStorePrefMap30. Each received snapshot forwards CONFIG_EMV
 * downstream, and defaults to true, not false, when the key is missing.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DataStorePrefMap30Collector(private val downstream: FlowCollector<Boolean>): FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[DataStorePref.CONFIG_EMV]?: true)
    }

}
