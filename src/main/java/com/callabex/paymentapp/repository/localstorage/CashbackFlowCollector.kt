/*
 * Passes each Preferences snapshot downstream as the CONFIG_CASHBACK value, emitting false when
 * that key has never been written, so cashback defaults to off.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class CashbackFlowCollector (private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStorePref.CONFIG_CASHBACK] ?: false)
    }
}
