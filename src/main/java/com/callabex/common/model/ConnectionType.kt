/*
 * Separates Bluetooth terminals from integrated ones; ConnectedTerminal defaults to Bluetooth.
 */
package com.callabex.common.model

enum class ConnectionType {
    BLUETOOTH, INTEGRATED
}
