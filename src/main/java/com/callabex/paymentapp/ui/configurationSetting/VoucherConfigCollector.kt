/*
 * Applies the stored voucher-payment flag to the screen toggle; collectLatest cancels an
 * unfinished update when a newer value arrives.
 */
package com.callabex.paymentapp.ui.configurationSetting

import kotlinx.coroutines.flow.collectLatest

class VoucherConfigCollector(private val fragment: BaseConfigurationFragment) {

    suspend fun collect() {
        fragment.dataStorePref.getVoucherPaymentConfig.collectLatest { isEnabled ->
            fragment.binding?.configurationSettingsScreen?.setVoucherToggle(isEnabled)
        }
    }
}
