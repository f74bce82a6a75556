/*
 * Stores the sale-with-link setting as true every time, without reading scan content.
 */
package com.callabex.paymentapp.ui

class StoreSaleWithLinkConfigCoroutine (private val activity: IntentActivity) {
    suspend fun run(){
        activity.dataStorePref.storeConfigSaleWithLink(true)
    }
}
