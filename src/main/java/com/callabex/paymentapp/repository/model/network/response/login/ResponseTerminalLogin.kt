/*
 * Extends the shared base response with a session and a merchant, both nullable and null until
 * assigned.
 */
package com.callabex.paymentapp.repository.model.network.response.login

import com.callabex.paymentapp.repository.model.network.response.settings.Merchant
import com.callabex.transactionstate.network.model.callabex_session.Session
import com.callabex.transactionstate.network.model.transaction.callabex_response.BaseResponse

class ResponseTerminalLogin : BaseResponse() {
    var session: Session? = null
    var merchant: Merchant? = null

    /**
     * Prints only the two fields added here, not any fields inherited from the base response.
     */
    override fun toString(): String {
        return "ResponseTerminalLogin(session=$session, merchant=$merchant)"
    }
}
