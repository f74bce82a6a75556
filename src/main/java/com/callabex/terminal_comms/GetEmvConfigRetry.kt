package com.callabex.terminal_comms

internal class GetEmvConfigRetry(private val networkManager: NetworkManager) :Function1<Array<out Any?>, Unit> {
    override fun invoke(p1: Array<out Any?>) {
        // Ignores its arguments, and the retry simply requests the EMV config again.
        networkManager.getEMVConfig()
    }
}
