package com.callabex.paymentapp.ui.configurationSetting

import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the stored retail mode and mirrors it onto the
 * integrated mode toggle of the configuration settings screen.
 * */
internal suspend inline fun BaseConfigurationFragment.bindRetailMode() =
    dataStorePref.getRetailMode.collectLatest { _retailMode ->
        updateIntegratedMode(_retailMode)
    }
