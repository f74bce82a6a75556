/*
 * Returns a suspend preferences-edit block that stores the payment link token under
 * PAYMENT_LINK_TOKEN, overwriting any earlier token.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.MutablePreferences

fun storePaymentLinkTokenLambda(token: String): suspend (MutablePreferences) -> Unit = {
    it.set(DataStorePref.PAYMENT_LINK_TOKEN, token)
}
