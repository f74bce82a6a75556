/*
 * Turns a DataStore Preferences stream into a Boolean stream; each collect call subscribes
 * upstream and maps every snapshot through SaleFlowCollector.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SaleFlow (private val flow: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(SaleFlowCollector(collector))
    }
}
