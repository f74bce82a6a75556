/*
 * Turns a response's key list into a lookup by usage or into a confirmation request.
 */
package com.callabex.transactionstate.network.model.rki.v2

data class RKIResponse(
    val id: String,
    val method: String,
    val keys: List<RKIKeys>,
) {
    /**
     * When two keys share a usage, the later one wins.
     */
    fun getKeyMap(): Map<String, RKIKeys> {
        return keys.associateBy(RKIKeys::usage)
    }

    fun prepareConfirmRequest(): ConfirmRKIRequest {
        return ConfirmRKIRequest(id, keys.associateBy(RKIKeys::id, RKIKeys::check))
    }
}
