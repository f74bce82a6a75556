/*
 * Stores the scan content's linksEntityId as the payment-link entity id, writing nothing when it
 * is null.
 */
package com.callabex.paymentapp.ui

class StorePaymentLinkEntityIdCoroutine(private val activity: IntentActivity) {
    suspend fun run(){
        val response = activity.scanContent
        val entityId = response.linksEntityId
        if(entityId != null) {
            activity.dataStorePref.storePaymentLinkEntityId(entityId)
        }
    }
}
