/*
 * Turns a Preferences flow into a Boolean flow. Each collect call collects the wrapped upstream
 * and emits one value per snapshot, read from CONFIG_NFC.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DataStorePrefMap29(private val flow: Flow<Preferences>) : Flow<Boolean>{

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // A snapshot without CONFIG_NFC emits false, so an empty Preferences yields false.
        flow.collect{user ->
            collector.emit(
               user[DataStorePref.CONFIG_NFC]?: false
            )
        }
    }
}
