/*
 * Turns a flow of preferences into a flow of lock-until times by wrapping each downstream
 * collector in a LockUntilFlowCollector.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LockUntilFlow(
    private val upstream: Flow<Preferences>
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        // Each collect call starts its own collection of the upstream flow.
        upstream.collect(LockUntilFlowCollector(collector))
    }
}
