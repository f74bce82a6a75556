/*
 * Turns a Preferences flow into a Boolean flow. Each collect call collects the wrapped upstream
 * and emits CONFIG_EMV once per snapshot.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DataStorePrefMap30(private val flow: Flow<Preferences>) : Flow<Boolean>{

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Unlike the other Boolean mappings here, an absent CONFIG_EMV emits true, so an empty
        // Preferences yields true.
        flow.collect{user ->
            collector.emit(
               user[DataStorePref.CONFIG_EMV]?: true
            )
        }
    }
}
