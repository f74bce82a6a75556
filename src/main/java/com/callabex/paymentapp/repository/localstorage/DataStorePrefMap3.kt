/*
 * Turns a Preferences flow into a String flow. Each collect call collects the wrapped upstream and
 * emits one value per snapshot, read from CLIENT_ID.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DataStorePrefMap3(private val flow: Flow<Preferences>) : Flow<String>{

    override suspend fun collect(collector: FlowCollector<String>) {
        // An absent CLIENT_ID emits the empty string rather than null, so the downstream type
        // stays non-null.
        flow.collect{user ->
            collector.emit(
               user[DataStorePref.CLIENT_ID]?: ""
            )
        }
    }
}
