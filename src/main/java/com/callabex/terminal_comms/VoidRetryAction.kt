package com.callabex.terminal_comms

import com.callabex.transactionstate.network.model.transaction.response.VoidResponse

/**
 * Repeats [NetworkManager.sendVoidRequest] with the stored arguments.
 */
class VoidRetryAction(
    private val networkManager: NetworkManager
) : (Array<Any?>) -> Unit {
    /**
     * Expects two Strings followed by the result callback, which may be null. A wrong type or a
     * null String fails the cast.
     */
    override fun invoke(args: Array<Any?>) {
        networkManager.sendVoidRequest(
            args[0] as String,
            args[1] as String,
            args[2] as ((Boolean, VoidResponse?, String?) -> Unit)?
        )
    }
}
