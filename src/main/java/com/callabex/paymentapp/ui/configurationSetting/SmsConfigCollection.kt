/*
 * Feeds every stored SMS flag into the handler built by smsConfigUpdate.
 */
package com.callabex.paymentapp.ui.configurationSetting

import kotlinx.coroutines.flow.collectLatest

internal suspend fun BaseConfigurationFragment.collectSmsConfig() {
    dataStorePref.getSMSConfig.collectLatest(smsConfigUpdate(this))
}
