/*
 * Holds process-wide state. Check hasConnectedTerminal before reading connectedTerminal, which
 * throws until it is assigned.
 */
package com.callabex.common.model

object Global {

    lateinit var connectedTerminal: ConnectedTerminal

    // Is Callabex's backend?
    var isCallabexServer: Boolean = false

    fun hasConnectedTerminal(): Boolean = ::connectedTerminal.isInitialized
}
