/*
 * Forwards the CONFIG_QR flag of each Preferences snapshot downstream; an absent key reads as
 * false, unlike the automatic SMS flag.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class QrConfigCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStorePref.CONFIG_QR] ?: false)
    }
}
