/*
 * Passes each Preferences snapshot downstream as the CONFIG_VOID value, emitting false when that
 * key is absent, so voiding defaults to disabled.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class VoidFlowCollector (private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStorePref.CONFIG_VOID] ?: false)
    }
}
