/*
 * Mirrors the stored sale-with-link setting into AppDataConfig through
 * PaymentLinkFromIntentCollector, so the flag tracks every later change.
 */
package com.callabex.paymentapp.ui

import kotlinx.coroutines.flow.collectLatest

class SetSaleWithLinkConfigCoroutine (private val activity: IntentActivity) {
    suspend fun run(){
        activity.dataStorePref.getSaleWithLinkConfig.collectLatest(
            PaymentLinkFromIntentCollector()
        )
    }
}
