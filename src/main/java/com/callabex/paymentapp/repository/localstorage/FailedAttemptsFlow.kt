/*
 * Turns a flow of preferences into a flow of failed-attempt counts by wrapping each downstream
 * collector in a FailedAttemptsFlowCollector.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FailedAttemptsFlow(
    private val upstream: Flow<Preferences>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Each collect call starts its own collection of the upstream flow.
        upstream.collect(FailedAttemptsFlowCollector(collector))
    }
}
