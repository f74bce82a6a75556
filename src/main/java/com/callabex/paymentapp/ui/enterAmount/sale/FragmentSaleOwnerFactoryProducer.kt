/*
 * Chooses the ViewModel factory for the lazily resolved owner, falling back to the fragment's own
 * default factory when the owner has none.
 */
package com.callabex.paymentapp.ui.enterAmount.sale

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FragmentSaleOwnerFactoryProducer(
    private val fragment : Fragment,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // Reading owner.value resolves the lazy owner on the first invoke.
        val factory = owner.value
        return (factory as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
