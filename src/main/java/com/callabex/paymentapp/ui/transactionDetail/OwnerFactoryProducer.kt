/*
 * Picks the lazy owner's default ViewModel factory, and falls back to the fragment's own factory
 * when the owner provides none.
 */
package com.callabex.paymentapp.ui.transactionDetail

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    /**
     * A failed as? cast gives null, which selects the fragment's factory.
     */
    override fun invoke() = (this.ownerDelegate.value as? HasDefaultViewModelProviderFactory)
        ?.defaultViewModelProviderFactory
        ?: fragment.defaultViewModelProviderFactory

}
