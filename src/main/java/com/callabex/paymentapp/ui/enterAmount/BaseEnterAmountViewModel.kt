/*
 * Hilt-injectable view model that adds nothing of its own and passes the repository, application
 * and terminal Api to BaseViewModel.
 */
package com.callabex.paymentapp.ui.enterAmount

import android.app.Application
import com.callabex.paymentapp.repository.Repository
import com.callabex.paymentapp.ui.common.BaseViewModel
import com.callabex.terminal_api.Api
import javax.inject.Inject

class BaseEnterAmountViewModel @Inject constructor(repository: Repository, application: Application, api: Api) :
    BaseViewModel(repository, application, api) {
}
