/*
 * Supplies the ViewModelProvider.Factory used when a ViewModel is lazily created, reading the
 * owner from its Lazy and picking a factory from the owner or the fragment.
 */
package com.callabex.paymentapp.ui.welcome

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class SpecialFactoryProducer2(fragment: Fragment, ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelProvider.Factory> {
    val fragment4 = fragment
    val lazyOwner3 = ownerDelegate
    public override fun invoke(): ViewModelProvider.Factory {
        val viewModelStoreOwner: ViewModelStoreOwner = this.lazyOwner3.value
        // Prefer the owner's default factory, otherwise fall back to the fragment's
        return if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
            (viewModelStoreOwner as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
        } else {
            // Owners without HasDefaultViewModelProviderFactory still get a factory through the
            // fragment this producer was built with.
            this.fragment4.defaultViewModelProviderFactory
        }
    }
}
