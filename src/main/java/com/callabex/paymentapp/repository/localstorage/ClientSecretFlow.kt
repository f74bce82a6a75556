/*
 * Turns a stream of DataStore preference snapshots into a stream of the client secret string, with
 * one output for each snapshot.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ClientSecretFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(ClientSecretCollector(collector))
    }
}

class ClientSecretCollector(private val collector: FlowCollector<String>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key yields an empty string, so downstream never sees null.
        collector.emit(value[DataStorePref.CLIENT_SECRET] ?: "")
    }
}
