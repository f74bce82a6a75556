/*
 * Persists the scanned merchant id for payment links only when present, leaving stored data
 * untouched on null.
 */
package com.callabex.paymentapp.ui

class StorePaymentLinkMerchantIdCoroutine (private val activity: IntentActivity) {
    suspend fun run(){
        val response = activity.scanContent

        val merchantId = response.merchantId
        if(merchantId != null) {
            activity.dataStorePref.storePaymentLinkMerchantId(merchantId)
        }
    }
}
