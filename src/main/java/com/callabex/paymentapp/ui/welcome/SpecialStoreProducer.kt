/*
 * Returns the ViewModelStore of the owner held in a Lazy, reading through the Lazy each invoke
 * instead of keeping the store.
 */
package com.callabex.paymentapp.ui.welcome

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class SpecialStoreProducer(ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    val lazyOwner2 = ownerDelegate
    public override fun invoke(): ViewModelStore {
        return this.lazyOwner2.value.viewModelStore
    }
}
