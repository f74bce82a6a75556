/*
 * Function-type form of the same extras lookup: the given producer's extras, or else the host
 * activity's default creation extras, read at call time.
 */
package com.callabex.paymentapp.ui.transactionDetail

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityExtrasProducerAlt(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override operator fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: fragment.requireActivity().defaultViewModelCreationExtras
}
