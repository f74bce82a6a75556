package com.callabex.transactionstate.network.model.transaction.callabex_response

/**
 * Status of an API call, with the prompt and message to show for it.
 */
class Response {
    var status: Int? = null
    var prompt: String? = null
    var message: String? = null

    override fun toString(): String {
        return "Response(status=$status, prompt=$prompt, message=$message)"
    }
}
