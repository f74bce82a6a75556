/*
 * Holds what is known about one attached terminal: identity, software versions, currency, security
 * material and update flags. Several fields are vars, so the update methods change this instance
 * in place. Unset values default to null, state to Connected, connection type to Bluetooth and
 * currency to ZAR.
 */
package com.callabex.common.model

data class ConnectedTerminal(
    val address: String? = null,
    val serialNumber: String?= null,
    var osType: String?= null,
    var osVersion: String?= null,
    var emvConfigVersion: String?= null,
    var firmwareVersion: String?= null,
    val state: BluetoothStates = BluetoothStates.Connected,
    val connectionType: ConnectionType = ConnectionType.BLUETOOTH,
    var currencyCode: CurrencyCode = CurrencyCode.ZAR,
    val manufacturer: String?= null,
    val model: String?= null,
    var suggestedIKSN: String? = null,
    var terminalCertChain: String? = null,
    var requiresFirmware: Boolean? = null,
    var requiresConfig: Boolean?= null,
    var requiresRki: Boolean?= null,
    val images: Images? = null,
    val rawTerminalStatus: Map<String, Any>? = null
) {

    /**
     * Because currencyCode is a constructor property, changing it also changes this data class's
     * equals and hashCode results.
     */
    fun updateCurrencyCode(currencyCode: CurrencyCode) {
        this.currencyCode = currencyCode
    }

    fun updateSuggestedKSN(suggestedIKSN: String?) {
        this.suggestedIKSN = suggestedIKSN
    }

    fun updateTerminalCertChain(terminalCertChain: String?) {
        this.terminalCertChain = terminalCertChain
    }

    /**
     * True only for INTEGRATED; BLUETOOTH yields false.
     */
    fun isIntegratedTerminal(): Boolean {
        return this.connectionType == ConnectionType.INTEGRATED
    }
    /**
     * One nullable Int per card-entry mode combination; null means none was supplied.
     */
    data class Images(
        var chip: Int? = null,
        var chipSwipe: Int? = null,
        var chipSwipeTap: Int? = null,
        var swipe: Int? = null,
        var tap: Int? = null
    )
}
