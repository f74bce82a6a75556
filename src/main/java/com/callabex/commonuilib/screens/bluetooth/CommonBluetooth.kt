/*
 * Device address and name, with a mutable bond state that starts at Fresh.
 */
package com.callabex.commonuilib.screens.bluetooth

data class CommonBluetooth(
    val deviceAddress: String,
    val deviceName: String,
    var bondState: CommonBluetoothState = CommonBluetoothState.Fresh,
)
