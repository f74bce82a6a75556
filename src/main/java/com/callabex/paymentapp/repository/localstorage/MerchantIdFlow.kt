/*
 * Exposes upstream Preferences as a flow of merchant IDs; each collect wraps the caller's
 * collector in a fresh MerchantIdCollector.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MerchantIdFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(MerchantIdCollector(collector))
    }
}
