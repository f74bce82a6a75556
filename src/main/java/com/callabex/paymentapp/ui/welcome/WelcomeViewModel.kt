package com.callabex.paymentapp.ui.welcome

import android.app.Application
import com.callabex.paymentapp.repository.Repository
import com.callabex.paymentapp.ui.common.BaseStartSessionViewModel
import com.callabex.terminal_api.Api
import javax.inject.Inject

/**
 * View model of the welcome screen: it starts the terminal session with a stored gateway token or
 * logs the terminal in again (both inherited).
 */
class WelcomeViewModel @Inject constructor(
    repository: Repository,
    application: Application,
    api: Api
) : BaseStartSessionViewModel(repository, application, api)
