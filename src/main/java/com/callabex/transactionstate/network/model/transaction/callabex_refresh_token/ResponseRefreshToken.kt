package com.callabex.transactionstate.network.model.transaction.callabex_refresh_token

/**
 * Body of the session-refresh answer. The one call returning it (WebService.refreshToken) is never
 * made, so nothing reads a field of it.
 */
class ResponseRefreshToken
