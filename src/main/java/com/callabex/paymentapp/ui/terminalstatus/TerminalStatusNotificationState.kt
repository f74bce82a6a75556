/*
 * UI states: Idle shows nothing, and Active carries the message to display.
 */
package com.callabex.paymentapp.ui.terminalstatus

sealed class TerminalStatusNotificationState {
    data object Idle : TerminalStatusNotificationState()
    data class Active(val message: String) : TerminalStatusNotificationState()
}
