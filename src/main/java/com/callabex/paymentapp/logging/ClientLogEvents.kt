package com.callabex.paymentapp.logging

import android.content.Context

import com.callabex.common.model.ConnectedTerminal
import com.callabex.common.model.ErrorCode
import com.callabex.common.model.Global
import com.callabex.logging.Level
import com.callabex.logging.LoggingUtils
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.network.model.App

/**
 * Centralized vocabulary of INFO-level supportability log entries. One public method
 * per event so the canonical wording lives in exactly one place.
 *
 * The messages reference only codes, version strings, action names and the terminal
 * serial number.
 *
 * Insertion goes through [LoggingUtils.insertNewEntry].
 *
 * The terminal serial used in events comes from [Global.getConnectedTerminal]. Events that would
 * include the serial are silently skipped when no terminal is connected.
 */
object ClientLogEvents {

    /**
     * How the merchant ended a session.
     */
    enum class SessionCloseAction { CLOSE, RESTART, LOGOUT }

    /**
     * Logs a successful session init with the app version and the terminal serial.
     */
    fun logSessionInitSuccess(context: Context, app: App) {
        // Nothing is logged unless a terminal is connected with a non-blank serial.
        val serial = resolveTerminalSerialNumber() ?: return
        insertInfo(context, app, "Session init success appVersion=${app.version} terminalSN=$serial")
    }

    /**
     * Logs a session close. Wording uses the lowercase action name.
     */
    fun logSessionClosed(
        context: Context,
        app: App,
        action: SessionCloseAction
    ) {
        // For example RESTART is written as action=restart.
        val actionName = action.name.lowercase()
        insertInfo(context, app, "Session closed action=$actionName")
    }

    /**
     * Logs a terminal connection; skipped when the serial number is null or blank.
     */
    fun logTerminalConnected(context: Context, app: App, connectedTerminal: ConnectedTerminal) {
        // Uses the passed terminal's serial rather than the one on Global.
        val serial = connectedTerminal.serialNumber?.takeIf { it.isNotBlank() } ?: return
        insertInfo(context, app, "Terminal connected serialNumber=$serial")
    }

    /**
     * Logs a terminal disconnection with the serial of the terminal still on [Global].
     */
    fun logTerminalDisconnected(context: Context, app: App) {
        // Goes through the Global lookup, so the event is skipped if the terminal is already gone
        // from Global.
        val serial = resolveTerminalSerialNumber() ?: return
        insertInfo(context, app, "Terminal disconnected terminalSN=$serial")
    }

    /**
     * Logs the error code of an error shown to the user.
     */
    fun logUserVisibleError(context: Context, app: App, transactionError: TransactionError) {
        // Carries no serial, so unlike the session and app events it is never skipped.
        insertInfo(context, app, userVisibleErrorMessage(transactionError.errorCode))
    }

    /**
     * Logs an app resume with the app version and the terminal serial.
     */
    fun logAppResume(context: Context, app: App) {
        val serial = resolveTerminalSerialNumber() ?: return
        insertInfo(context, app, "App resume appVersion=${app.version} terminalSN=$serial")
    }

    /**
     * Logs an app close with the app version and the terminal serial.
     */
    fun logAppClose(context: Context, app: App) {
        val serial = resolveTerminalSerialNumber() ?: return
        insertInfo(context, app, "App close appVersion=${app.version} terminalSN=$serial")
    }

    /**
     * Pure formatter for the user-visible-error INFO entry. Localised copy is **not** embedded.
     */
    internal fun userVisibleErrorMessage(errorCode: ErrorCode): String =
        "User-visible error errorCode=${errorCode.name}"

    /**
     * Returns the connected terminal's serial number, or null when no terminal is connected
     * or the serial is blank, so the caller can silently skip.
     */
    internal fun resolveTerminalSerialNumber(): String? {
        // A terminal object on Global is used only while hasConnectedTerminal() is true.
        if (!Global.hasConnectedTerminal()) return null
        val raw = Global.connectedTerminal?.serialNumber
        return raw?.takeIf { it.isNotBlank() }
    }

    /**
     * Every event here is written at INFO level.
     */
    private fun insertInfo(context: Context, app: App, message: String) {
        LoggingUtils.insertNewEntry(context, app, Level.INFO, message)
    }
}
