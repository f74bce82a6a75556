/*
 * Delegates to another owner producer, returning whatever ViewModelStoreOwner it yields on each
 * invoke, with no caching.
 */
package com.callabex.paymentapp.ui.welcome

import androidx.lifecycle.ViewModelStoreOwner

class SpecialOwnerProducer(ownerProducer: Function0<ViewModelStoreOwner>) : Function0<ViewModelStoreOwner> {
    val ownerProducer5 = ownerProducer
    public override fun invoke(): ViewModelStoreOwner {
        return this.ownerProducer5.invoke() as ViewModelStoreOwner
    }
}
