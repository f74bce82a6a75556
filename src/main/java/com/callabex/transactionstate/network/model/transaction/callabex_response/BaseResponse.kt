package com.callabex.transactionstate.network.model.transaction.callabex_response

/**
 * @property {Response} response Response from API.
 */
open class BaseResponse {
    /**
     * Starts null and stays null unless assigned, so callers must check it.
     */
    var response: Response? = null

    override fun toString(): String {
        return "BaseResponse(response=$response)"
    }
}
