/*
 * Collector that writes each emitted boolean into the shared AppDataConfig
 * payment-link-from-intent flag.
 */
package com.callabex.paymentapp.ui

import com.callabex.paymentapp.utils.AppDataConfig

class PaymentLinkFromIntentCollector: suspend (Boolean) ->Unit {
    override suspend fun invoke(value: Boolean) {
        AppDataConfig.isPaymentLinkFromIntent = value
    }
}
