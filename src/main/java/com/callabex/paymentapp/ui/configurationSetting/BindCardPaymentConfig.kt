/*
 * Watches the stored card-payment flag and passes each emitted value to applyCardPayment.
 */
package com.callabex.paymentapp.ui.configurationSetting

import kotlinx.coroutines.flow.collectLatest

suspend fun BaseConfigurationFragment.bindCardPaymentConfig() {
    dataStorePref.getCardPaymentConfig.collectLatest { applyCardPayment(it) }
}
