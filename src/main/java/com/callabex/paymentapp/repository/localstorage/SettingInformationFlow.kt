/*
 * Turns a flow of preferences into a flow of stored setting strings by wrapping each downstream
 * collector in a SettingInformationFlowCollector.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SettingInformationFlow(
    private val upstream: Flow<Preferences>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect call starts its own collection of the upstream flow.
        upstream.collect(SettingInformationFlowCollector(collector))
    }
}
