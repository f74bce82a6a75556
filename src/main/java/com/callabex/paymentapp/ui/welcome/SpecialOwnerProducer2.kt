/*
 * Delegates to another owner producer, returning whatever ViewModelStoreOwner it yields on each
 * invoke, with no caching.
 */
package com.callabex.paymentapp.ui.welcome

import androidx.lifecycle.ViewModelStoreOwner

class SpecialOwnerProducer2(ownerProducer: Function0<ViewModelStoreOwner>) : Function0<ViewModelStoreOwner> {
    val ownerProducer2 = ownerProducer
    public override fun invoke(): ViewModelStoreOwner {
        return this.ownerProducer2.invoke() as ViewModelStoreOwner
    }
}
