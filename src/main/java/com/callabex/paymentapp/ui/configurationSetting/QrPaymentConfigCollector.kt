/*
 * Feeds each stored QR-payment value to a single QrPaymentConfigLambda built around the fragment.
 */
package com.callabex.paymentapp.ui.configurationSetting

import kotlinx.coroutines.flow.collectLatest

class QrPaymentConfigCollector(private val fragment: BaseConfigurationFragment) {

    suspend fun collect() {
        fragment.dataStorePref.getQRPaymentConfig.collectLatest(QrPaymentConfigLambda(fragment))
    }
}
