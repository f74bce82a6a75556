/*
 * Returns the host activity's default ViewModelProvider.Factory, so activity-scoped view models
 * are built as the activity builds them.
 */
package com.callabex.paymentapp.ui.configurationSetting

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProducer(
    private val fragment: Fragment,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val factory = fragment.requireActivity().defaultViewModelProviderFactory
        return factory
    }
}
