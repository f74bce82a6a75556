/*
 * Maps each preference snapshot from the upstream flow to its EXI_PIN value, so collectors follow
 * that one setting across snapshots.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ExiPinFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(ExiPinCollector(collector))
    }
}

class ExiPinCollector(private val collector: FlowCollector<String>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key emits an empty string instead of skipping the snapshot.
        collector.emit(value[DataStorePref.EXI_PIN] ?: "")
    }
}
