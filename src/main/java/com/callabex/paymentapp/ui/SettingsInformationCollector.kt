/*
 * Keeps the app-wide settings object in step with the stored settings JSON and parses each emitted
 * value with Gson.
 */
package com.callabex.paymentapp.ui

import com.callabex.paymentapp.repository.model.network.response.settings.Settings
import com.callabex.paymentapp.utils.AppDataConfig
import com.google.gson.Gson
import kotlinx.coroutines.flow.collectLatest

internal class SettingsInformationCollector(private val activity: IntentActivity) {
    suspend fun collect() {
        // collectLatest cancels an unfinished block when a newer value arrives, so the most recent
        // stored settings win.
        activity.dataStorePref.getSettingsInformation.collectLatest { settingInfo ->
            AppDataConfig.settingInfo = Gson().fromJson(settingInfo, Settings::class.java)
        }
    }
}
