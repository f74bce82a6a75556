/*
 * Wraps a function that produces an owner; each invoke calls it again, so no owner is cached here.
 */
package com.callabex.paymentapp.ui.enterAmount.sale

import androidx.lifecycle.ViewModelStoreOwner

class FragmentSaleOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner = ownerProducer()


}
