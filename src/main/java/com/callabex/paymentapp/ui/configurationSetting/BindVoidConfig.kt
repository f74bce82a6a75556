package com.callabex.paymentapp.ui.configurationSetting

import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the stored void setting and updates the void toggle.
 * */
internal suspend inline fun BaseConfigurationFragment.bindVoidConfig(){
    // Holds this coroutine until the flow completes or the scope is cancelled.
    dataStorePref.getVoidConfig.collectLatest {
        updateVoidToggle(it)
    }
}
