/*
 * ViewModel for the outcome screen, built by injection, exposing an observable amount string.
 */
package com.callabex.paymentapp.ui.outcome

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.callabex.paymentapp.repository.Repository
import javax.inject.Inject

class OutcomeViewModel @Inject constructor(
    private val repository: Repository
) : ViewModel() {
    /**
     * Holds null until a value is set.
     */
    var amount = ObservableField<String>()
}
