/*
 * Turns a preferences flow into a Boolean flow of the mobile money payment setting; each collect
 * re-subscribes upstream through a new mapping collector.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MobileMoneyPaymentFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(MobileMoneyPaymentFlowCollector(collector))
    }
}
