/*
 * Copies the client id from the activity's scan content into preferences, skipping the write when
 * it is null.
 */
package com.callabex.paymentapp.ui

class StorePaymentLinkClientIdCoroutine(private val activity: IntentActivity) {
    suspend fun run(){
        val response = activity.scanContent
        val clientId = response.clientId
        if(clientId != null) {
            activity.dataStorePref.storePaymentLinkClientId(clientId)
        }
    }
}
