/*
 * Adds no members of its own. The injected repository, application and Api are passed straight to
 * BaseViewModel, with api given by name.
 */
package com.callabex.paymentapp.ui.multiUser

import android.app.Application
import com.callabex.paymentapp.repository.Repository
import com.callabex.paymentapp.ui.common.BaseViewModel
import com.callabex.terminal_api.Api
import javax.inject.Inject

class MultiUserViewModel @Inject constructor(
    repository: Repository,
    application: Application,
    api: Api
) : BaseViewModel(repository, application, api = api) {
}
