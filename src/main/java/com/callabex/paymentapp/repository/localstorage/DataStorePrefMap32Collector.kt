/*
 * Does the collector form of DataStorePrefMap32. Each received snapshot forwards
 * CONFIG_CASH_PAYMENT downstream, or false when the key is absent.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DataStorePrefMap32Collector(private val downstream: FlowCollector<Boolean>): FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[DataStorePref.CONFIG_CASH_PAYMENT]?: false)
    }

}
