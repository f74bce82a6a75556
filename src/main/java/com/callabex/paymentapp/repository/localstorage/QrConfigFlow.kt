/*
 * Exposes upstream Preferences as a QR setting flow; each collect wraps the caller's collector in
 * a fresh QrConfigCollector.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class QrConfigFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(QrConfigCollector(collector))
    }
}
