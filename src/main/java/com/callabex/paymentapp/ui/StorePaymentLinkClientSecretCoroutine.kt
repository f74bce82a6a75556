/*
 * Saves the scanned client secret to preferences only when scan content has one, so a null never
 * overwrites storage.
 */
package com.callabex.paymentapp.ui

class StorePaymentLinkClientSecretCoroutine(private val activity: IntentActivity) {
    suspend fun run(){
        val response = activity.scanContent
        val clientSecret = response.clientSecret
        if(clientSecret != null) {
            activity.dataStorePref.storePaymentLinkClientSecret(clientSecret)
        }
    }
}
