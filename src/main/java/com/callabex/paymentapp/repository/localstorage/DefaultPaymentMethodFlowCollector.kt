/*
 * Reads the default payment method from each preferences snapshot and emits it downstream, sending
 * "CardRadio" when the key is unset; a non-Preferences value throws ClassCastException.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DefaultPaymentMethodFlowCollector<T>(private val downstream: FlowCollector<String>) : FlowCollector<T> {

    override suspend fun emit(value: T): Unit = (
        (value as Preferences)[DataStorePref.CONFIG_DEFAULT_PAYMENT_METHOD] ?: "CardRadio"
    ).let {
        downstream.emit(it)
    }
}
