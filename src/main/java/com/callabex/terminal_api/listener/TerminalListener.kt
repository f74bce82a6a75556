/*
 * Defines the callbacks through which the terminal layer asks the host for network and location
 * data and reports Bluetooth discovery, pairing and connection, session status, terminal and
 * merchant information, and session or time-zone errors. An implementation is registered through
 * Api.setTerminalListener.
 */
package com.callabex.terminal_api.listener

import com.callabex.common.model.BluetoothStates
import com.callabex.common.model.ConnectedTerminal
import com.callabex.common.model.TerminalStates
import com.callabex.terminalstate.model.BluetoothError
import com.callabex.terminalstate.model.CallabexBluetoothDevice
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.network.model.Location
import com.callabex.transactionstate.network.model.Merchant
import com.callabex.transactionstate.network.model.Network

import java.util.ArrayList

interface TerminalListener {
    /**
     * Must return a Network, while getUserLocation may return null.
     */
    fun getNetworkInfo(): Network
    fun getUserLocation(): Location?

    fun actionPairedDevices(devices: ArrayList<CallabexBluetoothDevice>)
    fun actionNewTerminalFound(device: CallabexBluetoothDevice)
    /**
     * The connected device is nullable here but non-null in the pair and unpair callbacks.
     */
    fun actionDeviceConnected(connectedDevice: CallabexBluetoothDevice?)
    fun actionDevicePaired(connectedDevice: CallabexBluetoothDevice)
    fun actionDeviceUnPaired(connectedDevice: CallabexBluetoothDevice)
    fun actionSessionStatus(sessionStatus: Boolean, isBackFromConfig: Boolean)
    fun actionBluetoothStates(bluetoothStates: BluetoothStates?)
    fun actionTerminalStates(terminalStates: TerminalStates?)
    fun actionRefreshTerminalList()
    fun alertBluetoothErrorResult(bluetoothError: BluetoothError)
    fun lastConnectedDevices(listOfLastConnectedDevices: List<CallabexBluetoothDevice>?)
    fun alertTerminalInitializationComplete()
    fun alertConnectedTerminalInfo(tid: ConnectedTerminal)
    fun alertMerchantInformation(merchantInfo: Merchant?)
    /**
     * Overload that takes merchant configuration as a map instead of a nullable Merchant.
     */
    fun alertMerchantInformation(configuration: Map<String, Any>)
    fun launchBluetoothSettings()
    fun actionDeviceConnectionRequired()
    fun requiresCardRemoval(removed: Boolean)
    fun sessionExpired(
        transactionError: TransactionError,
    )
    /**
     * The only callback besides the two getters that returns a value: the implementation answers
     * the time-zone error with a Boolean.
     */
    fun timeZoneError(transactionError: TransactionError) : Boolean
}
