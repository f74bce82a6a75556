/*
 * Reads the retail-mode flag from each preferences snapshot and passes it straight to the wrapped
 * downstream collector.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class RetailModeFlowCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key reads as false, so retail mode stays off until it is stored.
        val isRetailMode = value[DataStorePref.RETAIL_MODE] ?: false
        downstream.emit(isRetailMode)
    }
}
