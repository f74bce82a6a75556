/*
 * Returns a suspend preferences-edit block that writes the merchant id under
 * PAYMENT_LINK_MERCHANT_ID, replacing any earlier value.
 */
package com.callabex.paymentapp.repository.localstorage

import androidx.datastore.preferences.core.MutablePreferences

fun storePaymentLinkMerchantIdLambda(merchantId: String): suspend (MutablePreferences) -> Unit = {
    it.set(DataStorePref.PAYMENT_LINK_MERCHANT_ID, merchantId)
}
