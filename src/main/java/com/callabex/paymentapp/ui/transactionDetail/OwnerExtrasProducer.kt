/*
 * Picks creation extras from the given producer, or else the lazy owner's defaults, or else empty
 * extras.
 */
package com.callabex.paymentapp.ui.transactionDetail

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class OwnerExtrasProducer(
    private val extrasProducer: Function0<CreationExtras>?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    /**
     * Reading ownerDelegate.value initializes the lazy owner only when no producer was given.
     */
    override fun invoke() = this.extrasProducer?.invoke()
        ?: (this.ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
}
