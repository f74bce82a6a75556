/*
 * Turns a flow of preferences into a flow of retail-mode flags by wrapping each downstream
 * collector in a RetailModeFlowCollector.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RetailModeFlow(
    private val upstream: Flow<Preferences>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call starts its own collection of the upstream flow.
        upstream.collect(RetailModeFlowCollector(collector))
    }
}
