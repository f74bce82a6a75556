package com.callabex.paymentapp.pos.ws

/** Link state of the terminal WebSocket connection. */
enum class TerminalConnectionState {
    Disconnected,
    Connecting,
    /**
     * Only this state, with a valid token, gives an Online chip.
     */
    Connected,
    Reconnecting
}
