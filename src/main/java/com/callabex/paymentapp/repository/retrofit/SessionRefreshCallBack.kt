/*
 * Reports a session refresh result: either the refreshed Session with its Api and optional request
 * name, or a TransactionError when no session is available.
 */
package com.callabex.paymentapp.repository.retrofit

import com.callabex.terminal_api.Api
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.network.model.callabex_session.Session

interface SessionRefreshCallBack {

    fun sessionRefreshSuccess(api: Api, requestName: String?, session: Session)
    fun sessionNotAvailable(transactionError: TransactionError)

}
