/*
 * Turns a Preferences flow into a Boolean flow. Each collect call starts its own collection of the
 * wrapped upstream and emits one value per snapshot, read from CONFIG_SALE_WITH_LINK.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DataStorePrefMap28(private val flow: Flow<Preferences>) : Flow<Boolean>{

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // A snapshot without the key emits false, so the downstream always gets a non-null
        // Boolean.
        flow.collect{user ->
            collector.emit(
               user[DataStorePref.CONFIG_SALE_WITH_LINK]?: false
            )
        }
    }
}
