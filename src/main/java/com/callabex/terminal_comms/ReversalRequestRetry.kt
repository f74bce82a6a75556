/*
 * Wraps sendReversalRequest as a function that takes the transaction id and the reason from array
 * slots 0 and 1.
 */
package com.callabex.terminal_comms

import com.callabex.common.enums.ReversalReasons

internal class ReversalRequestRetry(val manager: NetworkManager) : Function1<Array<Any?>, Unit> {
    override fun invoke(args: Array<Any?>) {
        manager.sendReversalRequest(args[0] as String, args[1] as ReversalReasons)
    }
}
