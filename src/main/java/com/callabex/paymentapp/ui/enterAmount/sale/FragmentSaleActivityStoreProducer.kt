/*
 * Returns the host activity's ViewModelStore, so ViewModels are kept at activity scope rather than
 * per fragment.
 */
package com.callabex.paymentapp.ui.enterAmount.sale

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentSaleActivityStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore


}
