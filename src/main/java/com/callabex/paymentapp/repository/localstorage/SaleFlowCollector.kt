/*
 * Emits the CONFIG_SALE value for each snapshot, but unlike the sibling collectors it falls back
 * to true, so sales stay enabled.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class SaleFlowCollector (private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStorePref.CONFIG_SALE] ?: true)
    }
}
