/*
 * Passes each Preferences snapshot downstream as the CONFIG_TIPS value, emitting false when that
 * key is missing, so tips default to off.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class TipsFlowCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStorePref.CONFIG_TIPS] ?: false)
    }
}
