/*
 * Supplies CreationExtras for a view model scoped to the fragment's host activity, using the
 * caller's producer when it gives extras and otherwise the activity's defaults.
 */
package com.callabex.paymentapp.ui.configurationSetting

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelExtrasProducer(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val fragment: Fragment,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val extrasProducer = extrasProducer
        val extras = if (extrasProducer != null) {
            extrasProducer.invoke()
        } else {
            null
        }
        // A missing producer and a producer that returns null both lead to the activity's
        // defaults.
        val creationExtras = extras ?: fragment.requireActivity().defaultViewModelCreationExtras
        return creationExtras
    }
}
