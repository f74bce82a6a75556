package com.callabex.paymentapp.ui.configurationSetting

import kotlinx.coroutines.flow.collectLatest

/**
 * Binder for Enable Tips Option.
 * Collects the stored tips setting and updates the tips toggle:
 *
 * true: Enabled
 * false: Disabled
 * */
internal suspend inline fun BaseConfigurationFragment.bindTipsConfig(){
    // Never returns while the flow stays active, so give it its own coroutine.
    dataStorePref.getTipsConfig.collectLatest { isEnabled ->
        updateTipsToggle(isEnabled)
    }
}
