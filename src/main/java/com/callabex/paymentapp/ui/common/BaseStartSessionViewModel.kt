/*
 * Opens a terminal API session from the base view model's api object. The network manager is set
 * up with the configured server URL and the given token before the session is started.
 */
package com.callabex.paymentapp.ui.common

import android.app.Application
import android.util.Log

import com.callabex.paymentapp.BuildConfig
import com.callabex.paymentapp.callabexUtils.TransactionCallabexListener
import com.callabex.paymentapp.repository.Repository
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.terminal_api.Api

import javax.inject.Inject

open class BaseStartSessionViewModel @Inject constructor(
    repository: Repository,
    application: Application, api: Api) :
    BaseViewModel(repository,application, api) {
    /**
     * Is lateinit, so reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var transactionCallabexListener: TransactionCallabexListener
     fun startTerminalApiSession(accessToken: String) {
        Log.d("BaseStartSessionViewModel", "startTerminalApiSession")
        // Must run before startSession so the session uses this URL and token; debug builds pass
        // true.
        api.initNetworkManager(AppDataConfig.exiServerUrl, accessToken, BuildConfig.DEBUG)
        // Is reset to false before each session start.
        AppDataConfig.isUpdateStatus = false
        api.startSession()
    }

}
