package com.callabex.paymentapp.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Class is used to access the given extras, falling back to the [activity]'s defaultViewModelCreationExtras.
 */

class CreationExtrasProducer1(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    /**
     * Falls back only when no producer was given, because a given producer always returns non-null
     * extras.
     */
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?: activity.defaultViewModelCreationExtras
    }
}
