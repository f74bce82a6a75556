/*
 * Passes each Preferences snapshot downstream as the CONFIG_REFUND value, emitting false when that
 * key is absent, so refunds default to disabled.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class RefundFlowCollector (private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStorePref.CONFIG_REFUND] ?: false)
    }
}
