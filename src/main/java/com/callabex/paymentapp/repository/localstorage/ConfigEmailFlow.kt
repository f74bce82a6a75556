/*
 * Maps a Preferences flow to a Boolean flow: each collect wraps the downstream collector in
 * ConfigEmailCollector, so each upstream snapshot yields one flag.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConfigEmailFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ConfigEmailCollector(collector))
    }
}
