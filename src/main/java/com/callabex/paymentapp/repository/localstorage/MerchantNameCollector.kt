/*
 * Forwards the MERCHANT_NAME value of each Preferences snapshot to the wrapped collector, emitting
 * an empty string when the key is absent.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class MerchantNameCollector(private val collector: FlowCollector<String>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStorePref.MERCHANT_NAME] ?: "")
    }
}
