package com.callabex.terminal_comms

internal class ConfirmEmvConfigRetry(private val networkManager:NetworkManager) : Function1<Array<Any?>, Unit> {
    override fun invoke(param: Array<Any?>) {
            // param[0] must be the terminal config id String, or the cast throws
            // ClassCastException.
            networkManager.confirmEmvConfigToServer(param[0] as String)
    } }
