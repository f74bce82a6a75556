/*
 * Exposes upstream Preferences as an SMS setting flow; each collect wraps the caller's collector
 * in a fresh SmsConfigCollector.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SmsConfigFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(SmsConfigCollector(collector))
    }
}
