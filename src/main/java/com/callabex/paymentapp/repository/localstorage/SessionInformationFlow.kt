/*
 * Turns upstream Preferences into session information strings through SessionInformationCollector,
 * one output per snapshot, so repeated values are not filtered.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SessionInformationFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(SessionInformationCollector(collector))
    }
}
