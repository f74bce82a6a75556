/*
 * Reads the PAYMENT_LINK_TOKEN string from each Preferences snapshot and passes it downstream,
 * emitting an empty string when the key is unset.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PaymentLinkTokenCollector (private val collector: FlowCollector<String>) : FlowCollector<Preferences> {
    override suspend fun emit(preferences: Preferences) {

        collector.emit(preferences[DataStorePref.PAYMENT_LINK_TOKEN] ?: "")
    }


}
