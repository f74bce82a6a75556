/*
 * Emits each snapshot's CONFIG_EXI_ENV value downstream, or "UAT" when the key is absent, so
 * collectors never receive null; a non-Preferences value throws ClassCastException.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ExiEnvFlowCollector<T>(private val downstream: FlowCollector<String>) : FlowCollector<T> {

    override suspend fun emit(value: T): Unit = (
        (value as Preferences)[DataStorePref.CONFIG_EXI_ENV]
            ?: "UAT"
    ).let {
        downstream.emit(it)
    }
}
