/*
 * Does the collector form of DataStorePrefMap29. Each Preferences snapshot it receives forwards
 * CONFIG_NFC downstream, or false when the key is absent, in arrival order.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DataStorePrefMap29Collector(private val downstream: FlowCollector<Boolean>): FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[DataStorePref.CONFIG_NFC]?: false)
    }

}
