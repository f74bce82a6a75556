/*
 * Redoes the EMV configuration fetch; the stored argument array is ignored.
 */
package com.callabex.terminal_comms

internal class GetEmvConfigRetry(private val networkManager: NetworkManager) :Function1<Array<Any?>, Unit> {
    override fun invoke(p1: Array<Any?>) {
        networkManager.getEMVConfig()
    }
}
