/*
 * Function-type form that returns the host activity's default ViewModel factory; invoking it
 * before the fragment is attached throws.
 */
package com.callabex.paymentapp.ui.transactionDetail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityFactoryProducerAlt(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
