/*
 * Mirrors each emitted email setting onto the email toggle, suspending while collecting.
 */
package com.callabex.paymentapp.ui.configurationSetting

import kotlinx.coroutines.flow.collectLatest

suspend fun BaseConfigurationFragment.collectEmailConfig(){
    dataStorePref.getEmailConfig.collectLatest {
        showEmailToggle(value = it)
    }

}
