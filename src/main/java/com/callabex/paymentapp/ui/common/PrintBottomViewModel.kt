/*
 * Adds no members of its own; it passes the repository, application and api to BaseViewModel.
 */
package com.callabex.paymentapp.ui.common

import android.app.Application

import com.callabex.paymentapp.repository.Repository
import com.callabex.terminal_api.Api

import javax.inject.Inject

class PrintBottomViewModel @Inject constructor(
    private var repository: Repository,
    application: Application,
    api: Api
) : BaseViewModel(repository, application, api)
