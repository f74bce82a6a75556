/*
 * Suspend callable that only stores the given entity id on the activity.
 */
package com.callabex.paymentapp.ui

internal class EntityIdSetter(private val activity: IntentActivity) {
    suspend operator fun invoke(entityId: String) {
        activity.entityId = entityId
    }
}
