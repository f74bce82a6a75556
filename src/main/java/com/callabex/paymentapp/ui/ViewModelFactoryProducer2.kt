package com.callabex.paymentapp.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Class is used to access the [activity]'s default ViewModel factory.
 */

class ViewModelFactoryProducer2(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    /**
     * Read on every call, so the factory is fetched when the ViewModel is requested, not when this
     * object is built.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
