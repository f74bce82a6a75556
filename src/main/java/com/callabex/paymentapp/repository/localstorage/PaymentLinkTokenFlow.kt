/*
 * Maps a Preferences flow to a String flow: each collect wraps the downstream collector in
 * PaymentLinkTokenCollector, so each upstream snapshot yields one token.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PaymentLinkTokenFlow(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
       upstream.collect(PaymentLinkTokenCollector(collector))
    }
}
