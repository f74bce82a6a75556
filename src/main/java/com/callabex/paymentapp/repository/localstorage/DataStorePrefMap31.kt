/*
 * Turns a Preferences flow into a Boolean flow. Each collect call collects the wrapped upstream
 * and emits CONFIG_CARD_PAYMENT once per snapshot.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DataStorePrefMap31(private val flow: Flow<Preferences>) : Flow<Boolean>{

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // A missing key emits false, so the emitted value is never null.
        flow.collect{user ->
            collector.emit(
               user[DataStorePref.CONFIG_CARD_PAYMENT]?: false
            )
        }
    }
}
