/*
 * Keeps the gift-card toggle in step with the stored setting; updates are skipped while the
 * fragment's binding is null.
 */
package com.callabex.paymentapp.ui.configurationSetting

import kotlinx.coroutines.flow.collectLatest

class GiftCardConfigCollector(private val fragment: BaseConfigurationFragment) {

    suspend fun collect() {
        fragment.dataStorePref.getGiftCardPaymentConfig.collectLatest { isEnabled ->
            fragment.binding?.configurationSettingsScreen?.setGiftCardToggle(isEnabled)
        }
    }
}
