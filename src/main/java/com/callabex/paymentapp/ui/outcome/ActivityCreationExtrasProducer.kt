/*
 * Supplies ViewModel creation extras, preferring a caller-given producer over the host activity's
 * defaults.
 */
package com.callabex.paymentapp.ui.outcome

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // requireActivity throws IllegalStateException if the fragment is not attached.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
