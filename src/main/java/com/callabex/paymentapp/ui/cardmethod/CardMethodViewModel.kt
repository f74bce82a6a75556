/*
 * Holds data-binding state for the card method screen: the amount and an instruction string as
 * observable fields. Collaborators are injected and forwarded to BaseViewModel, and the
 * AppDataConfig instance is kept privately.
 */
package com.callabex.paymentapp.ui.cardmethod

import android.app.Application

import androidx.databinding.ObservableField

import com.callabex.paymentapp.repository.Repository
import com.callabex.paymentapp.ui.common.BaseViewModel
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.terminal_api.Api

import javax.inject.Inject

class CardMethodViewModel @Inject constructor(
    private var appDataConfigInstance: AppDataConfig,repository: Repository, application: Application, api: Api

) : BaseViewModel(repository,application, api) {


    /**
     * Starts empty, so bound views see null until a value is set.
     */
    var amount: ObservableField<String> = ObservableField()
    var instructionString: ObservableField<String> = ObservableField()

}
