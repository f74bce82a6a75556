/*
 * Replays a by-reference reversal from stored arguments.
 */
package com.callabex.terminal_comms

import com.callabex.common.enums.ReversalReasons

/**
 * Repeats [NetworkManager.sendReversalRequestWithReferenceId] with the stored arguments.
 */
class ReversalByRefRetryAction(
    private val networkManager: NetworkManager
) : (Array<Any?>) -> Unit {
    /**
     * Expects a String, a Boolean and a ReversalReasons in that order; any other type or a null
     * fails its cast.
     */
    override fun invoke(args: Array<Any?>) {
        networkManager.sendReversalRequestWithReferenceId(
            args[0] as String,
            args[1] as Boolean,
            args[2] as ReversalReasons
        )
    }
}
