/*
 * Exposes the stored last EOD creation date as a Flow<String>: each collect starts collecting the
 * preferences flow and relays one mapped string per snapshot, in upstream order.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LastEodCreatedDateFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(LastEodCreatedDateCollector(collector))
    }
}

class LastEodCreatedDateCollector(private val collector: FlowCollector<String>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An unset date comes through as an empty string.
        collector.emit(value[DataStorePref.LAST_EOD_CREATED_DATE] ?: "")
    }
}
