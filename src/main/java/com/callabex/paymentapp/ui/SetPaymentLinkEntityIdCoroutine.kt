/*
 * Follows the stored payment-link entity id and hands each emission to a new EntityIdSetter for
 * the activity.
 */
package com.callabex.paymentapp.ui

import kotlinx.coroutines.flow.collectLatest

class SetPaymentLinkEntityIdCoroutine (private val activity: IntentActivity) {
    suspend fun run(){
        // collectLatest cancels an unfinished setter when a newer id arrives.
        activity.dataStorePref.getPaymentLinkEntityId.collectLatest { EntityIdSetter(activity)(it) }
    }
}
