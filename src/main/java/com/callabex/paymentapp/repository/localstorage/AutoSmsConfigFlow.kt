/*
 * Maps each upstream Preferences snapshot to the automatic SMS flag by collecting through
 * AutoSmsConfigCollector, which emits true when the key is unset.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AutoSmsConfigFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(AutoSmsConfigCollector(collector))
    }
}
