/*
 * Pushes each stored mobile-money value to the configuration screen, both setting its toggle and
 * showing or hiding its radio option.
 */
package com.callabex.paymentapp.ui.configurationSetting

import kotlinx.coroutines.flow.collectLatest

class MobileMoneyConfigCollector(private val fragment: BaseConfigurationFragment) {

    /**
     * Does not return until the preference flow completes.
     */
    suspend fun collect() {
        fragment.dataStorePref.getMobileMoneyPaymentConfig.collectLatest { isEnabled ->
            fragment.binding?.configurationSettingsScreen?.setPaymentMethodMobileMoneyToggle(
                isEnabled
            )
            fragment.binding?.configurationSettingsScreen?.isShowMobileMoneyRadio(isEnabled)
        }
    }
}
