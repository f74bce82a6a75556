/*
 * Saves the scanned client id to preferences; a null id is skipped.
 */
package com.callabex.paymentapp.ui.welcome

internal suspend fun WelcomeFragment.storePaymentLinkClientId() {
    scanContent.clientId?.let { clientId ->
        dataStorePref.storePaymentLinkClientId(clientId)
    }
}
