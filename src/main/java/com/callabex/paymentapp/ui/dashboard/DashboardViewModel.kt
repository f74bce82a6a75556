/*
 * The dashboard screen's view model. It adds no members and passes the injected repository,
 * application and API straight to BaseViewModel.
 */
package com.callabex.paymentapp.ui.dashboard

import android.app.Application
import com.callabex.paymentapp.repository.Repository
import com.callabex.paymentapp.ui.common.BaseViewModel
import com.callabex.terminal_api.Api
import javax.inject.Inject

class DashboardViewModel @Inject constructor(repository: Repository, application: Application, api: Api) :
    BaseViewModel(repository, application, api)
