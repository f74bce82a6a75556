/*
 * Supplies ViewModel creation extras from a caller-given producer, or else from the host
 * activity's defaults.
 */
package com.callabex.paymentapp.ui.transactionDetail

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : Function0<CreationExtras> {
    /**
     * The fallback applies only when no producer was passed, since the producer's result is
     * non-null.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: fragment.requireActivity().defaultViewModelCreationExtras
}
