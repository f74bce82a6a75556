/*
 * Returns the host activity's default ViewModel factory, looked up on each invoke rather than at
 * construction.
 */
package com.callabex.paymentapp.ui.transactionDetail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityFactoryProducer(
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
