/*
 * Does the collector form of DataStorePrefMap3. Each received snapshot forwards CLIENT_ID
 * downstream, or the empty string when the key is absent.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DataStorePrefMap3Collector(private val downstream: FlowCollector<String>): FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[DataStorePref.CLIENT_ID]?: "")
    }

}
