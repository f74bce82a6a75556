/*
 * Terminal callbacks for CallabexIntentBinder: most events are ignored, and the rest drive login
 * and shared app settings. A reported terminal serial number, or on session expiry the serial held
 * in Global.connectedTerminal, triggers binder.login. Merchant information updates
 * AppDataConfig.merchantName, and initialization complete sets the success flag and clears the
 * cold-start state. It supplies no user location, a network of type "Unknown", and false for time
 * zone errors.
 */
package com.callabex.paymentapp.binder

import android.util.Log

import com.callabex.common.model.BluetoothStates
import com.callabex.common.model.ConnectedTerminal
import com.callabex.common.model.Global
import com.callabex.common.model.TerminalStates
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.terminal_api.listener.TerminalListener
import com.callabex.terminalstate.model.BluetoothError
import com.callabex.terminalstate.model.CallabexBluetoothDevice
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.network.model.Location
import com.callabex.transactionstate.network.model.Merchant
import com.callabex.transactionstate.network.model.Network

class CallabexIntentBinderTerminalListener(private val binder: CallabexIntentBinder): TerminalListener {

    override fun actionNewTerminalFound(bluetoothDevice: CallabexBluetoothDevice) { /* ignore */ }

    override fun actionDevicePaired(bluetoothDevice: CallabexBluetoothDevice) { /* ignore */ }

    override fun actionPairedDevices(pairedDevices: java.util.ArrayList<CallabexBluetoothDevice>) { /* ignore */ }

    override fun actionDeviceUnPaired(bluetoothDevice: CallabexBluetoothDevice) { /* ignore */ }

    override fun actionBluetoothStates(bluetoothStates: BluetoothStates?) { /* ignore */ }

    override fun alertBluetoothErrorResult(bluetoothError: BluetoothError) { /* ignore */ }

    override fun actionDeviceConnected(bluetoothDevice: CallabexBluetoothDevice?) { /* ignore */ }

    override fun lastConnectedDevices(bluetoothDevices: List<CallabexBluetoothDevice>?) { /* ignore */ }

    override fun getUserLocation(): Location? { return null }

    override fun actionRefreshTerminalList() { /* ignore */ }

    override fun alertConnectedTerminalInfo(connectedTerminal: ConnectedTerminal) {
        Log.d(TAG, "alertConnectedTerminalInfo: S/N = ${connectedTerminal.serialNumber}")
        // A null serial number skips login entirely.
        if (connectedTerminal.serialNumber != null) {
            binder.login(connectedTerminal.serialNumber!!)
        }
    }

    override fun alertMerchantInformation(merchant: Merchant?) {
        Log.d(TAG, "alertMerchantInformation: merchantName = ${merchant?.name}")
        // A null merchant clears the stored merchant name.
        AppDataConfig.merchantName = merchant?.name
    }

    override fun actionTerminalStates(terminalStates: TerminalStates?) {/* ignore */}

    /**
     * A new Network is built on every call, with only its type set.
     */
    override fun getNetworkInfo(): Network {
        val network = Network()
        network.type = "Unknown"
        return network
    }

    override fun actionDeviceConnectionRequired() { /* ignore */ }

    override fun requiresCardRemoval(removed: Boolean) { /* ignore */ }

    override fun actionSessionStatus(sessionStatus: Boolean, isBackFromConfig: Boolean) { /* ignore */ }

    /**
     * Logs in again using the serial in Global.connectedTerminal rather than anything in the
     * error; if that serial is null nothing happens.
     */
    override fun sessionExpired(transactionError: TransactionError) {
        if (Global.connectedTerminal.serialNumber != null) {
            binder.login(Global.connectedTerminal.serialNumber!!)
        }
    }

    override fun alertTerminalInitializationComplete() {
        Log.d(TAG, "alertMerchantInformation")
        // Sets the shared flags read elsewhere once the terminal is ready; coldStartState goes to
        // null, not to any ColdStartState value.
        AppDataConfig.hasTerminalSuccessfullyInitialized = true
        AppDataConfig.coldStartState = null
    }

    override fun launchBluetoothSettings() { /* ignore */ }

    override fun timeZoneError(transactionError: TransactionError): Boolean { return false }

    override fun alertMerchantInformation(configMap: Map<String, Any>) { /* ignore */ }

    companion object {
        private const val TAG = "CallabexIntentBinderTerminalListener"
    }
}
