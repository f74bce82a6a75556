package com.callabex.transactionstate.network.model.callabex_session

/**
 * A login session as the app keeps it (stored as Gson JSON); an empty Session means none.
 */
class Session {
    var type: String? = null
    var accessToken: String? = null
    var sessionToken: String? = null
}
