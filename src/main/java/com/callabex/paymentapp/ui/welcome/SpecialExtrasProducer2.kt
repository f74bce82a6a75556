/*
 * Supplies CreationExtras for ViewModel creation: a given extras producer wins if present and
 * non-null; otherwise the owner's default creation extras are used, or empty extras when the owner
 * lacks HasDefaultViewModelProviderFactory.
 */
package com.callabex.paymentapp.ui.welcome

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class SpecialExtrasProducer2(extrasProducer: Function0<CreationExtras?>?, ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<CreationExtras> {
    val extrasProducer10 = extrasProducer
    val lazyOwner6 = ownerDelegate
    public override fun invoke(): CreationExtras {
        val invoke = this.extrasProducer10
        if (invoke != null) {
            val extras: CreationExtras? = invoke.invoke()
            if (extras != null) {
                return extras
            }
        }
        // No explicit extras: use the owner's defaults, or empty extras
        val viewModelStoreOwner: ViewModelStoreOwner = this.lazyOwner6.value
        val defaultExtras: CreationExtras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
            (viewModelStoreOwner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
        return defaultExtras
    }
}
