/*
 * Redraws the default-payment radio with every stored value emitted; the call suspends while
 * collecting.
 */
package com.callabex.paymentapp.ui.configurationSetting

import kotlinx.coroutines.flow.collectLatest

suspend fun BaseConfigurationFragment.collectDefaultPaymentConfig(){
    dataStorePref.getDefaultPaymentConfig.collectLatest {
        showDefaultPaymentRadio(defaultPayment = it)
    }
}
