/*
 * Exposes terminal activation to the screen by delegating to the shared session-start logic.
 */
package com.callabex.paymentapp.ui.activate

import android.app.Application
import com.callabex.paymentapp.repository.Repository
import com.callabex.paymentapp.repository.retrofit.NetworkCallBack
import com.callabex.paymentapp.ui.common.BaseStartSessionViewModel
import com.callabex.terminal_api.Api
import javax.inject.Inject

class ActivateViewModel @Inject constructor(repository: Repository, application: Application, api: Api) : BaseStartSessionViewModel(repository, application, api) {

    /**
     * Passes the activation code unchanged to the inherited exiLogin, and the outcome reaches the
     * caller only through callBack.
     */
    fun loginTerminal(activationCode: String, callBack: NetworkCallBack) {
        exiLogin(activationCode, callBack)
    }
}
