/*
 * Reads CONFIG_MOBILE_MONEY_PAYMENT from every preferences snapshot and forwards it, emitting
 * false when the key was never stored; non-Preferences values throw ClassCastException.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class MobileMoneyPaymentFlowCollector<T>(private val downstream: FlowCollector<Boolean>) : FlowCollector<T> {

    override suspend fun emit(value: T): Unit = (
        (value as Preferences)[DataStorePref.CONFIG_MOBILE_MONEY_PAYMENT] ?: false
    ).let {
        downstream.emit(it)
    }
}
