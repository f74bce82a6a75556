/*
 * Reacts to the stored sale flag: when on, it shows the tips toggle; when off, it hides it and
 * resets stored tips.
 */
package com.callabex.paymentapp.ui.configurationSetting

import com.callabex.paymentapp.utils.AppDataConfig
import kotlinx.coroutines.flow.collectLatest

internal suspend fun BaseConfigurationFragment.collectSaleConfig() {
    dataStorePref.getSaleConfig.collectLatest { saleEnabled ->
        if (saleEnabled) {
            binding?.configurationSettingsScreen?.setSaleToggle(true)
            binding?.configurationSettingsScreen?.isTipsToggleVisible(true)
        } else {
            binding?.configurationSettingsScreen?.isTipsToggleVisible(false)
            // A missing root configuration or feature entry counts as tips unavailable, so false
            // is stored.
            val tipsAvailable = AppDataConfig.rootConfig?.safeFeatures?.safeTips == true
            dataStorePref.storeConfigTips(tipsAvailable)
        }
    }
}
