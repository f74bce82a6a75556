/*
 * Wraps sendAuthRequest as a function that reads its map and flag from an argument array.
 */
package com.callabex.terminal_comms

internal class AuthRequestRetry(val manager: NetworkManager) : Function1<Array<Any?>, Unit> {
    override fun invoke(args: Array<Any?>) {
        manager.sendAuthRequest(args[0] as HashMap<String, String>, args[1] as Boolean)
    }
}
