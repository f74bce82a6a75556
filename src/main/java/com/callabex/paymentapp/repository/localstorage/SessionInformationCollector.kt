/*
 * Forwards the SESSION_INFORMATION value of each Preferences snapshot downstream, emitting an
 * empty string when the key is absent.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class SessionInformationCollector(private val collector: FlowCollector<String>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStorePref.SESSION_INFORMATION] ?: "")
    }
}
