/*
 * Supplies creation extras for an activity-scoped ViewModel, using extras from the caller when
 * given and otherwise the host activity's defaults.
 */
package com.callabex.paymentapp.ui.enterAmount.sale

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentSaleActivityExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // requireActivity throws when the fragment has no host activity.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }



}
