/*
 * Reads the stored payment-link entity id once, taking only the first value the preference flow
 * emits, which may be null.
 */
package com.callabex.paymentapp.ui.welcome

import kotlinx.coroutines.flow.first

class PaymentLinkEntityIdLoader(
    private val fragment: WelcomeFragment,
) {
    suspend fun load(): String? {
        return fragment.dataStorePref.getPaymentLinkEntityId.first()
    }
}
