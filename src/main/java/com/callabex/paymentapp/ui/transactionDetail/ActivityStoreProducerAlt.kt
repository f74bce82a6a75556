package com.callabex.paymentapp.ui.transactionDetail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

// Supplies the host activity's ViewModelStore for activity-shared ViewModels
internal class ActivityStoreProducerAlt(private val fragment: Fragment) : () -> ViewModelStore {
    /**
     * This throws IllegalStateException when invoked while the fragment is detached from its
     * activity.
     */
    override operator fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
