/*
 * Reads the lock-until value from each preferences snapshot and passes it straight to the wrapped
 * downstream collector.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class LockUntilFlowCollector(
    private val downstream: FlowCollector<Long>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key, as after ClearLockDataAction, reads as 0L.
        val lu = value[DataStorePref.LOCK_UNTIL] ?: 0L
        downstream.emit(lu)
    }
}
