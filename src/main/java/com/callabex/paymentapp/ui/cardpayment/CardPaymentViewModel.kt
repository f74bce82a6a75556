/*
 * Holds state for the card payment screen: the amount and instruction text as observable fields,
 * plus a live-data flag recording a cancel click.
 */
package com.callabex.paymentapp.ui.cardpayment

import android.app.Application

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

import com.callabex.paymentapp.repository.Repository
import com.callabex.paymentapp.ui.common.BaseViewModel
import com.callabex.terminal_api.Api

import javax.inject.Inject

class CardPaymentViewModel @Inject constructor(
    repository: Repository,
    application: Application, api: Api):
    BaseViewModel(repository,application, api) {
    /**
     * Has no value until posted, so observers get nothing before the first cancel click.
     */
    var isCancelClick :  MutableLiveData<Boolean> = MutableLiveData()

    var amount: ObservableField<String> = ObservableField()
    var instructionString: ObservableField<String> = ObservableField()

}
