package com.callabex.paymentapp.pos.ws

import com.callabex.commonuilib.screens.RemotePaymentChipState

internal object RemotePaymentChipMapper {

    /**
     * Maps POS token validity plus WebSocket link state to the remote-payment chip, or
     * [RemotePaymentChipState.Hidden] when initiating payments via API is disabled.
     */
    fun toChipState(
        connectionState: TerminalConnectionState,
        isInitiateViaApiEnabled: Boolean,
        hasValidPosToken: Boolean
    ): RemotePaymentChipState {
        // The API setting comes first: Hidden even when connected with a valid token.
        if (!isInitiateViaApiEnabled) return RemotePaymentChipState.Hidden
        return when {
            // Online needs both; Connecting, Reconnecting or a missing token all show Offline.
            hasValidPosToken && connectionState == TerminalConnectionState.Connected ->
                RemotePaymentChipState.Online
            else ->
                RemotePaymentChipState.Offline
        }
    }
}
