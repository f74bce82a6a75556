/*
 * Turns a DataStore Preferences stream into a Boolean stream; each collect call subscribes
 * upstream and maps every snapshot through CalculatorFlowCollector.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CalculatorFlow(private val flow: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(CalculatorFlowCollector(collector))
    }
}
