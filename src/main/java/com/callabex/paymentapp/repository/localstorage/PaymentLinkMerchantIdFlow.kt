/*
 * Adapts the preferences flow into a flow of the payment link merchant ID; the collector wrapper
 * applies the key lookup to each snapshot and forwards the result downstream in order.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PaymentLinkMerchantIdFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(PaymentLinkMerchantIdCollector(collector))
    }
}

class PaymentLinkMerchantIdCollector(private val collector: FlowCollector<String>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing ID is emitted as an empty string.
        collector.emit(value[DataStorePref.PAYMENT_LINK_MERCHANT_ID] ?: "")
    }
}
