/*
 * Gives a fragment its host activity's ViewModelStore, so ViewModels kept in it live at activity
 * scope.
 */
package com.callabex.paymentapp.ui.outcome

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
