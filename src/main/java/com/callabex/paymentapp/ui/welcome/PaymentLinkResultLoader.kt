/*
 * Reads once whether sale-with-link is configured, taking only the first value the stored
 * preference flow emits.
 */
package com.callabex.paymentapp.ui.welcome

import kotlinx.coroutines.flow.first

class PaymentLinkResultLoader(
    private val fragment: WelcomeFragment,
) {
    suspend fun load(): Boolean? {
        return fragment.dataStorePref.getSaleWithLinkConfig.first()
    }
}
