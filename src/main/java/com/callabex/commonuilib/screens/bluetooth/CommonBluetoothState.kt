/*
 * Bond states for CommonBluetooth; Fresh is the default.
 */
package com.callabex.commonuilib.screens.bluetooth

enum class CommonBluetoothState {
    Fresh,
    Paired,
    LastConnected,
    NotFound
}
