/*
 * Maps a platform BluetoothDevice to a CallabexBluetoothDevice with a bond state, Fresh unless one
 * is given.
 */
@file:JvmName("CallabexBluetoothDeviceKt")

package com.callabex.terminalstate.model

import android.bluetooth.BluetoothDevice

import com.callabex.terminalstate.enums.BluetoothBondState

fun BluetoothDevice.convertCallabexDevice(bondState: BluetoothBondState = BluetoothBondState.Fresh): CallabexBluetoothDevice {
    // A null name becomes a fixed placeholder because deviceName is non-null.
    return CallabexBluetoothDevice(
        deviceAddress = this.address,
        deviceName = this.name ?: "unknown Name",
        bondState = bondState
    )
}
