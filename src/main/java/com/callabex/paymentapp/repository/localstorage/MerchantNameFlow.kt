/*
 * Turns upstream Preferences into merchant names through MerchantNameCollector, one output per
 * snapshot, so unchanged names are emitted again.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MerchantNameFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(MerchantNameCollector(collector))
    }
}
