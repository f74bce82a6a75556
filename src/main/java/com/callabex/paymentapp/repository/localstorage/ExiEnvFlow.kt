/*
 * Turns a preferences flow into a flow of the CONFIG_EXI_ENV string, routing every collection
 * through a new ExiEnvFlowCollector.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ExiEnvFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(ExiEnvFlowCollector(collector))
    }
}
