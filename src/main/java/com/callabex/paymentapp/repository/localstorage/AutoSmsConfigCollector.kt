package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Unlike SmsConfigCollector and QrConfigCollector, an absent key here produces true rather than
 * false.
 */
class AutoSmsConfigCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Automatic SMS is on unless it was explicitly turned off
        collector.emit(value[DataStorePref.CONFIG_AUTO_SMS] ?: true)
    }
}
