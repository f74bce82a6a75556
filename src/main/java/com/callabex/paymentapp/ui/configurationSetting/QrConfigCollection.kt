/*
 * Mirrors each stored QR flag onto the settings screen's QR toggle while binding exists.
 */
package com.callabex.paymentapp.ui.configurationSetting

import kotlinx.coroutines.flow.collectLatest

internal suspend fun BaseConfigurationFragment.collectQrConfig() {
    dataStorePref.getQRConfig.collectLatest { enabled ->
        binding?.configurationSettingsScreen?.setQrToggle(enabled)
    }
}
