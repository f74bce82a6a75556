package com.callabex.paymentapp.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Class is used to access the [activity]'s viewModelStore.
 */

class ViewModelStoreProducer3(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    /**
     * Read on every call, so the activity's store is fetched only when needed.
     */
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
