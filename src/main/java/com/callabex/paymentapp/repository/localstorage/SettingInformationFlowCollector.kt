/*
 * Reads the stored setting information from each preferences snapshot and passes it straight to
 * the wrapped downstream collector.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class SettingInformationFlowCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key is emitted as an empty string, so downstream never receives null.
        val storedSetting = value[DataStorePref.SETTING_INFORMATION] ?: ""
        downstream.emit(storedSetting)
    }
}
