/*
 * Wraps another owner producer and calls it afresh on every invoke, without caching the owner.
 */
package com.callabex.paymentapp.ui.transactionDetail

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelOwnerProducer(
    private val ownerProducer: Function0<ViewModelStoreOwner>
) : Function0<ViewModelStoreOwner> {
    override fun invoke() = ownerProducer()
}
