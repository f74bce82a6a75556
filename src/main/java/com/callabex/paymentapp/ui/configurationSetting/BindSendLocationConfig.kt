/*
 * Mirrors each stored send-location value onto its toggle; suspends the caller while collecting.
 */
package com.callabex.paymentapp.ui.configurationSetting

import kotlinx.coroutines.flow.collectLatest

internal suspend inline fun BaseConfigurationFragment.bindSendLocationConfig(){
    dataStorePref.getSendLocationConfig.collectLatest {
        updateSendLocationToggle(it)
    }
}
