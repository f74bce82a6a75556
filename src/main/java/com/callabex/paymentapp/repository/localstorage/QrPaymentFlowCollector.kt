/*
 * Forwards each snapshot's CONFIG_QR_PAYMENT flag downstream, defaulting to false when unset; any
 * value that is not Preferences throws ClassCastException.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class QrPaymentFlowCollector<T>(private val downstream: FlowCollector<Boolean>) : FlowCollector<T> {

    override suspend fun emit(value: T): Unit = (
        (value as Preferences)[DataStorePref.CONFIG_QR_PAYMENT] ?: false
    ).let {
        downstream.emit(it)
    }
}
