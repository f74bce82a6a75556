/*
 * Mirrors each stored cashback flag onto the settings screen's cashback toggle while binding
 * exists.
 */
package com.callabex.paymentapp.ui.configurationSetting

import kotlinx.coroutines.flow.collectLatest

internal suspend fun BaseConfigurationFragment.collectCashbackConfig() {
    dataStorePref.getCashbackConfig.collectLatest { enabled ->
        binding?.configurationSettingsScreen?.setCashbackToggle(enabled)
    }
}
