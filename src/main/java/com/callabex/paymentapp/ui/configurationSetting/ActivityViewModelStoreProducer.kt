/*
 * Returns the host activity's ViewModelStore, so view models kept there are shared by its
 * fragments and outlive this fragment.
 */
package com.callabex.paymentapp.ui.configurationSetting

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(private val fragment: Fragment) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        val store = fragment.requireActivity().viewModelStore
        return store
    }
}
