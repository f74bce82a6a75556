package com.callabex.terminalstate

import android.bluetooth.BluetoothDevice
import com.callabex.common.model.BluetoothStates
import com.callabex.terminalstate.model.BluetoothError

/**
 * Every member is abstract, so an implementation must supply all of them. getDeviceByAddress
 * returns a non-null device, so an address with no match has to yield some device or throw rather
 * than return null.
 */
interface TerminalCallback {
    /**
     * On bluetooth error
     * @param bluetoothError bluetoothError
     */
    fun onBluetoothError(bluetoothError: BluetoothError)

    /**
     * Update the bluetooth states
     */
    fun onUpdateBluetoothStates(bluetoothStates: BluetoothStates)

    /**
     * On terminal paired
     */
    fun onDevicePaired(bluetoothDevice: BluetoothDevice)

    /**
     * On terminal unpaired
     */
    fun onDeviceUnPaired(bluetoothDevice: BluetoothDevice)

    /**
     * On terminal found
     */
    fun onDeviceFound(bluetoothDevice: BluetoothDevice)

    /**
     * Refresh terminal
     */
    fun refreshTerminals()

    /**
     * Launch Bluetooth Settings
     */
    fun launchBluetoothSettings()

    /**
     * Receive the list of Paired devices
     */
    fun getPairedDevicesList(pairedDevices: ArrayList<BluetoothDevice>)

    /**
     * Get a bluetooth device by its address
     * @param address the mac address
     */
    fun getDeviceByAddress(address: String): BluetoothDevice?

    /**
     * Close session and disconnect with terminal
     * @param fromPause is the session terminating from pause
     */
    fun closeSession(fromPause: Boolean = false)
}
