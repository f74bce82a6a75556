/*
 * Gives the host activity's default ViewModel factory, read through the fragment on each call.
 */
package com.callabex.paymentapp.ui.enterAmount.sale

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentSaleActivityFactoryProducer(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory


}
