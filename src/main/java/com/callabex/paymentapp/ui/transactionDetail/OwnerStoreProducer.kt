/*
 * Returns the lazily resolved owner's ViewModelStore; the first call forces the Lazy, and later
 * calls reuse its owner.
 */
package com.callabex.paymentapp.ui.transactionDetail

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
