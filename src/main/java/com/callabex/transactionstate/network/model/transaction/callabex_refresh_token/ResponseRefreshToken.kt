package com.callabex.transactionstate.network.model.transaction.callabex_refresh_token

import com.callabex.transactionstate.network.model.transaction.callabex_response.BaseResponse

/**
 * Reply to a session token refresh.
 */
class ResponseRefreshToken : BaseResponse()
