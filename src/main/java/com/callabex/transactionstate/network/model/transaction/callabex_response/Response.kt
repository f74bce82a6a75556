package com.callabex.transactionstate.network.model.transaction.callabex_response

/**
 * The status part of a server answer: the HTTP-like status and the texts to show, prompt first.
 */
class Response {
    var status: Int? = null
    var prompt: String? = null
    var message: String? = null

    override fun toString(): String {
        return "Response(status=$status, prompt=$prompt, message=$message)"
    }
}
