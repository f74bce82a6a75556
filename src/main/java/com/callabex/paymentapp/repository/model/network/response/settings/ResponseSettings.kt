/*
 * Settings response that extends BaseResponse with five nullable sections: session, merchant,
 * organisation, settings and users. Each section stays null until it is assigned, so readers must
 * handle any that are absent. toString concatenates the sections and prints null for any that are
 * missing.
 */
package com.callabex.paymentapp.repository.model.network.response.settings

import com.callabex.transactionstate.network.model.callabex_session.Session
import com.callabex.transactionstate.network.model.transaction.callabex_response.BaseResponse

class ResponseSettings : BaseResponse() {
    var session: Session? = null
    var merchant: Merchant? = null
    var organisation: Organisation? = null
    var settings: Settings? = null
    var users: Users? = null

    override fun toString(): String {
        return ("ResponseSettings(session="
                + session + ", merchant=" + merchant
                + ", organization=" + organisation
                + ", settings=" + settings
                + ",users=" + users
                + ")")
    }
}
