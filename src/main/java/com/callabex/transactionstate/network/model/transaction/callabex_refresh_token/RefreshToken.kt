package com.callabex.transactionstate.network.model.transaction.callabex_refresh_token

import com.callabex.transactionstate.network.model.App

/**
 * @property {String} sessionToken - Workflow session token.
 * @property {String} serialNumber - Terminal serial number.
 * @property {App} appInfo - App information required by the server.
 */
class RefreshToken {
    var sessionToken: String? = null
    var serialNumber: String? = null
    var appInfo: App? = null

    /**
     * Reads appInfo through safe calls, so a missing appInfo prints name, version and osversion
     * each as null.
     */
    override fun toString(): String {
        return "RefreshToken(sessionToken=$sessionToken, serialNumber=$serialNumber,appInfo=(name=${appInfo?.name},version=${appInfo?.version},osversion=${appInfo?.osVersion}))"
    }
}
