/*
 * Passes each Preferences snapshot downstream as the CONFIG_ENABLE_CALCULATOR value, emitting
 * false when that key is absent, so the calculator defaults to off.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class CalculatorFlowCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStorePref.CONFIG_ENABLE_CALCULATOR] ?: false)
    }
}
