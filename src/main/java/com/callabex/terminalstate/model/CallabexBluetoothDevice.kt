/*
 * Holds a device's address and name, plus a mutable bond state that starts as Fresh.
 */
package com.callabex.terminalstate.model

import com.callabex.terminalstate.enums.BluetoothBondState

data class CallabexBluetoothDevice(
    val deviceAddress: String,
    val deviceName: String,
    var bondState: BluetoothBondState = BluetoothBondState.Fresh
)
