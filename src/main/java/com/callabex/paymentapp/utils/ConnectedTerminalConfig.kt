package com.callabex.paymentapp.utils

import com.callabex.common.model.ConnectedTerminal
import com.callabex.common.model.CurrencyCode
import com.callabex.common.model.Global
import com.callabex.common.utils.TerminalUtils

/**
 * The terminal the SDK reported (Global.connectedTerminal) as the screens read it: its details,
 * its currency, and whether it is the integrated terminal.
 */
object ConnectedTerminalConfig {

    /**
     * False until the terminal SDK has reported the connected terminal.
     */
    val isConnectedTerminalInfoInitialized: Boolean
        get() = Global.hasConnectedTerminal()

    /**
     * Throws while isConnectedTerminalInfoInitialized is false.
     */
    fun funConnectTerminalInfo(): ConnectedTerminal = Global.connectedTerminal

    /**
     * The terminal's currency; ZAR, the terminal default, until a terminal is known.
     */
    val currencyCodeObject: CurrencyCode
        get() = if (isConnectedTerminalInfoInitialized) funConnectTerminalInfo().currencyCode else CurrencyCode.ZAR

    val currencySymbol: String
        get() = currencyCodeObject.sign

    fun isIntegratedTerminal(): Boolean = TerminalUtils.isIntegratedTerminal()
}
