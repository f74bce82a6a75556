/*
 * Lists the terminal's lifecycle states, from initialization through pairing, session creation,
 * processing and scanning, and ties each one to the Messages value to show for it.
 */
package com.callabex.common.model

import com.callabex.common.enums.Messages

enum class TerminalStates(
    val messages: Messages
) {
    INITIALIZING(Messages.INITIALIZING),
    INITIALIZED(Messages.INITIALIZED),
    PROCESSING(Messages.PROCESSING),
    SESSION_CLOSED(Messages.SESSION_CLOSED),
    VALIDATING(Messages.VALIDATING),
    DEVICE_PAIRING(Messages.DEVICE_PAIRING),
    SESSION_CREATION(Messages.SESSION_CREATION),
    DEVICE_PAIRING_IN_PROGRESS(Messages.SESSION_CREATION),
    SCANNING_TERMINALS(Messages.SCANNING_TERMINALS),
    SCANNING_END(Messages.SCANNING_END);
}
