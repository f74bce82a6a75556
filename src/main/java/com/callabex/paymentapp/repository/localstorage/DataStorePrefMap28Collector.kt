/*
 * Does the same mapping as DataStorePrefMap28, but as a collector. Pass it to a Preferences flow's
 * collect, and each snapshot forwards CONFIG_SALE_WITH_LINK downstream, or false when the key is
 * absent.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DataStorePrefMap28Collector(private val downstream: FlowCollector<Boolean>): FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[DataStorePref.CONFIG_SALE_WITH_LINK]?: false)
    }

}
