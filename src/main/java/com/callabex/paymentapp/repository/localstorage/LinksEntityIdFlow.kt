/*
 * Projects each DataStore preferences snapshot onto the LINKS_ENTITY_ID entry; collecting this
 * flow collects the upstream one and suspends for as long as it does.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LinksEntityIdFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(LinksEntityIdCollector(collector))
    }
}

class LinksEntityIdCollector(private val collector: FlowCollector<String>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Unset entries emit an empty string.
        collector.emit(value[DataStorePref.LINKS_ENTITY_ID] ?: "")
    }
}
