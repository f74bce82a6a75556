/*
 * Mirrors each emitted print setting onto the print toggle, suspending while collecting.
 */
package com.callabex.paymentapp.ui.configurationSetting

import kotlinx.coroutines.flow.collectLatest

suspend fun BaseConfigurationFragment.collectPrintConfig(){
    dataStorePref.getPrintConfig.collectLatest {
        showPrintToggle(value = it)
    }
}
