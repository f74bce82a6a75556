/*
 * Maps a Preferences flow to a Boolean flow: each collect wraps the downstream collector in
 * SendLocationCollector, so each upstream snapshot yields one flag.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SendLocationFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(SendLocationCollector(collector))
    }
}
