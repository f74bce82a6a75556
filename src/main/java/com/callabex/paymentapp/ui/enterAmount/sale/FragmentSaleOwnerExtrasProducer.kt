/*
 * Resolves ViewModel creation extras in order: extras from the caller, then the lazily resolved
 * owner's defaults, then CreationExtras.Empty.
 */
package com.callabex.paymentapp.ui.enterAmount.sale

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentSaleOwnerExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        extrasProducer?.invoke()?.let { return it }
        val factory = owner.value
        // An owner that does not implement HasDefaultViewModelProviderFactory falls back to empty
        // extras.
        return if (factory is HasDefaultViewModelProviderFactory)
            factory.defaultViewModelCreationExtras else
            CreationExtras.Empty
    }
}
