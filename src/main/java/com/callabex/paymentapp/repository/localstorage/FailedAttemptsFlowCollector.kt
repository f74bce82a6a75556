/*
 * Reads the failed-attempt count from each preferences snapshot and passes it straight to the
 * wrapped downstream collector.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class FailedAttemptsFlowCollector(
    private val downstream: FlowCollector<Int>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key, as after ClearLockDataAction, reads as zero attempts.
        val fa = value[DataStorePref.FAILED_ATTEMPTS] ?: 0
        downstream.emit(fa)
    }
}
