/*
 * Replays a signature submission from stored arguments: the encoded signature first, then the
 * transaction ID.
 */
package com.callabex.terminal_comms

/**
 * Repeats [NetworkManager.sendSignatureRequest] with the stored arguments.
 */
class SignatureRetryAction(
    private val networkManager: NetworkManager
) : (Array<Any?>) -> Unit {
    /**
     * A non-String or null element fails the cast.
     */
    override fun invoke(args: Array<Any?>) {
        networkManager.sendSignatureRequest(args[0] as String, args[1] as String)
    }
}
