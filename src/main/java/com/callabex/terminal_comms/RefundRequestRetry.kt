/*
 * Wraps sendRefundRequest as a function whose first array element is the request map.
 */
package com.callabex.terminal_comms

internal class RefundRequestRetry(val manager: NetworkManager) : Function1<Array<Any?>, Unit> {
    override fun invoke(args: Array<Any?>) {
        manager.sendRefundRequest(args[0] as HashMap<String, String>)
    }
}
