/*
 * Wraps the phone's Bluetooth adapter for a terminal feature: it discovers, pairs, unpairs and
 * lists bonded devices, and turns adapter and device broadcasts into BluetoothStates updates and
 * events on the supplied TerminalCallback. Results reach the caller through terminalCallback from
 * system broadcasts, not as return values, via two receivers registered in the second init block.
 * Discovery runs in rounds: goForScanDevices starts one, and each finished round bumps
 * currentBTAttemptCount and restarts until the count passes three, when stopDiscovering reports
 * DiscoveryFinished. The adapter is resolved in the first init block, and a per-type saved address
 * in shared preferences keeps that device out of the bonded list.
 */
package com.callabex.terminalstate.handler

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.app.ActivityCompat
import com.callabex.common.enums.Messages
import com.callabex.common.model.BluetoothStates
import com.callabex.common.model.ErrorCode
import com.callabex.common.model.ResultCode
import com.callabex.terminalstate.TerminalCallback
import com.callabex.terminalstate.model.BluetoothDeviceType
import com.callabex.terminalstate.model.BluetoothError

class BluetoothHandler(val context: Context, val terminalCallback: TerminalCallback) {

    private val tag = "BluetoothHandler"
    /**
     * Device type whose saved default device getBondedDevices leaves out of the reported list;
     * starts as NONE and is set by callers.
     */
    var deviceTypeBluetoothHandler = BluetoothDeviceType.NONE
    /**
     * Discovery round counter for the current scan: a non-retry goForScanDevices resets it to 1,
     * each finished round increments it, and stopDiscovering sets it to 3 so a later finish
     * broadcast takes the stop branch instead of restarting.
     */
    private var currentBTAttemptCount: Int = 1

    /**
     * Assigned only when the platform returns an adapter; otherwise it stays uninitialized, and
     * isBluetoothSupported is the member that checks for that before any adapter access.
     */
    private lateinit var bluetoothAdapter: BluetoothAdapter

    init {
        // From Android 12 (S) the adapter comes from the BluetoothManager system service, and
        // earlier versions use the static default adapter; either path can yield null on hardware
        // without Bluetooth.
        val adapter: BluetoothAdapter? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val bluetoothManager =
                    context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
                bluetoothManager?.adapter
            } else {
                @Suppress("DEPRECATION")
                BluetoothAdapter.getDefaultAdapter()
            }
        if (adapter != null) bluetoothAdapter = adapter
    }

    /**
     * Handles per-device broadcasts (ACL connection changes, discovery hits, bond changes), each
     * reading the device from EXTRA_DEVICE.
     */
    private val bluetoothDeviceReceiver = object : BroadcastReceiver() {
        @Suppress("DEPRECATION")
        override fun onReceive(context: Context, intent: Intent) {
            val action: String? = intent.action
            Log.d(tag, action.toString())
            when (action) {
                BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED -> {
                    val device: BluetoothDevice? =
                        intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                    // ACL broadcasts that carry no device extra produce no state update.
                    if (device != null) {
                        terminalCallback.onUpdateBluetoothStates(BluetoothStates.Disconnecting)
                    }
                }
                BluetoothDevice.ACTION_ACL_CONNECTED -> {
                    val device: BluetoothDevice? =
                        intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                    if (device != null) {
                        terminalCallback.onUpdateBluetoothStates(BluetoothStates.Connected)
                    }
                }
                BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                    val device: BluetoothDevice? =
                        intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                    if (device != null) {
                        terminalCallback.onUpdateBluetoothStates(BluetoothStates.Disconnected)
                    }
                }
                BluetoothDevice.ACTION_FOUND -> {
                    val device: BluetoothDevice? =
                        intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                    Log.d(tag, "BT Device: ${device?.name}, ${device?.address}")
                    // Only devices whose name BluetoothDeviceType.isSupportedDevice accepts are
                    // reported; one already in the bonded set goes to onDevicePaired, a new one to
                    // onDeviceFound.
                    if (isDeviceFound(device as BluetoothDevice)) {
                        if (!inPairList(device)) {
                            terminalCallback.onDeviceFound(device)
                        } else {
                            terminalCallback.onDevicePaired(device)
                        }
                    }
                }
                BluetoothDevice.ACTION_BOND_STATE_CHANGED -> {
                    val device: BluetoothDevice? =
                        intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                    // Bond states map to UnPaired, Pairing and Paired; the two final states also
                    // hand the device to onDeviceUnPaired or onDevicePaired, while BOND_BONDING
                    // only updates the state.
                    device?.let {
                        when (it.bondState) {
                            BluetoothDevice.BOND_NONE -> {
                                terminalCallback.onUpdateBluetoothStates(BluetoothStates.UnPaired)
                                terminalCallback.onDeviceUnPaired(it)
                            }
                            BluetoothDevice.BOND_BONDING -> {
                                terminalCallback.onUpdateBluetoothStates(BluetoothStates.Pairing)
                            }
                            BluetoothDevice.BOND_BONDED -> {
                                terminalCallback.onUpdateBluetoothStates(BluetoothStates.Paired)
                                terminalCallback.onDevicePaired(it)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles adapter-wide broadcasts: discovery start and finish and power state changes.
     */
    private var bluetoothAdapterReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action: String? = intent.action
            Log.d(tag, action.toString())
            when (action) {
                BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> {
                    // Retry discovery up to three attempts before reporting it finished
                    currentBTAttemptCount++
                    if (currentBTAttemptCount <= 3) {
                        // Passing true keeps the counter; a plain call would reset it to 1 and the
                        // rounds would never stop. Trace: 1 becomes 2 and restarts, 2 becomes 3
                        // and restarts, 3 becomes 4 and stops, so one scan runs three rounds.
                        goForScanDevices(true)
                    } else {
                        stopDiscovering()
                    }
                }
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    // Int.MIN_VALUE as the default sends a broadcast without EXTRA_STATE into the
                    // else branch, reported as UnRecognised with an error.
                    when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Int.MIN_VALUE)) {
                        BluetoothAdapter.STATE_OFF -> {
                            // Turning off reports both the Disabled state and a
                            // BLUETOOTH_NOT_ENABLED error.
                            terminalCallback.onUpdateBluetoothStates(BluetoothStates.Disabled)
                            terminalCallback.onBluetoothError(
                                BluetoothError(
                                    ErrorCode.CODE_ERROR,
                                    Messages.BLUETOOTH_NOT_ENABLED,
                                    Messages.BLUETOOTH_NOT_ENABLED.description,
                                    ResultCode.RESULT_CODE_ERROR
                                )
                            )
                        }
                        BluetoothAdapter.STATE_TURNING_ON ->
                            terminalCallback.onUpdateBluetoothStates(BluetoothStates.Enabling)
                        BluetoothAdapter.STATE_ON ->
                            terminalCallback.onUpdateBluetoothStates(BluetoothStates.Enabled)
                        BluetoothAdapter.STATE_TURNING_OFF ->
                            terminalCallback.onUpdateBluetoothStates(BluetoothStates.Disabling)
                        else -> {
                            terminalCallback.onUpdateBluetoothStates(BluetoothStates.UnRecognised)
                            terminalCallback.onBluetoothError(
                                BluetoothError(
                                    ErrorCode.CODE_ERROR,
                                    Messages.UN_RECOGNISED_STATE,
                                    Messages.UN_RECOGNISED_STATE.description,
                                    ResultCode.RESULT_CODE_ERROR
                                )
                            )
                        }
                    }
                }
                // Fires for every round, retries included, so listeners can see DiscoveryStarted
                // up to three times per scan.
                BluetoothAdapter.ACTION_DISCOVERY_STARTED -> {
                    terminalCallback.onUpdateBluetoothStates(BluetoothStates.DiscoveryStarted)
                }
            }
        }
    }

    init {
        // Register for adapter and device broadcasts
        val discoveryFinshFilter = IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        // This block must stay below both receiver properties: Kotlin runs property initializers
        // and init blocks in source order, so the receivers are assigned before they are
        // registered here. Each action gets its own filter and registration.
        context.registerReceiver(bluetoothAdapterReceiver, discoveryFinshFilter)

        val changeFilter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        context.registerReceiver(bluetoothAdapterReceiver, changeFilter)

        val startDiscFilter = IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
        context.registerReceiver(bluetoothAdapterReceiver, startDiscFilter)

        val foundBluetoothDevice = IntentFilter(BluetoothDevice.ACTION_FOUND)
        context.registerReceiver(bluetoothDeviceReceiver, foundBluetoothDevice)

        val bondReceiverFilter = IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        context.registerReceiver(bluetoothDeviceReceiver, bondReceiverFilter)

        val deviceConnectedFilter = IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED)
        context.registerReceiver(bluetoothDeviceReceiver, deviceConnectedFilter)

        val deviceDisConnectedFilter = IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        context.registerReceiver(bluetoothDeviceReceiver, deviceDisConnectedFilter)

        val deviceDisConnectingFilter =
            IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED)
        context.registerReceiver(bluetoothDeviceReceiver, deviceDisConnectingFilter)
    }

    /**
     * Builds a device object from the address with getRemoteDevice without checking that it was
     * discovered or bonded; a malformed address makes getRemoteDevice throw.
     */
    fun getDevice(deviceAddress: String): BluetoothDevice {
        val device: BluetoothDevice = bluetoothAdapter!!.getRemoteDevice(deviceAddress)
        return device
    }

    /**
     * Does nothing while a discovery is already running. A fresh call resets the counter to 1 so
     * the new scan gets its three rounds, and the receiver's retries pass true to keep counting.
     */
    fun goForScanDevices(isRetryCall: Boolean = false) {
        if (!bluetoothAdapter.isDiscovering) {
            if (!isRetryCall)
                currentBTAttemptCount = 1
            bluetoothAdapter.startDiscovery()
        }
    }

    fun stopDiscovering() {
        // Setting 3 means a finish broadcast that still arrives increments to 4 and ends in the
        // stop branch. DiscoveryFinished is reported even when no discovery was running.
        currentBTAttemptCount = 3
        if (bluetoothAdapter.isDiscovering) {
            bluetoothAdapter.cancelDiscovery()
        }
        terminalCallback.onUpdateBluetoothStates(BluetoothStates.DiscoveryFinished)
    }

    /**
     * Starts bonding only for an unbonded device, invoking createBond by reflection; bonded or
     * bonding devices are left alone. The outcome arrives later through ACTION_BOND_STATE_CHANGED
     * in the device receiver.
     */
    fun pairDevice(address: String) {
        val device = getDevice(address)
        if (device == null) {
            terminalCallback.onUpdateBluetoothStates(BluetoothStates.BluetoothError)
            terminalCallback.onBluetoothError(
                BluetoothError(
                    ErrorCode.CODE_ERROR,
                    Messages.NO_DEVICE_FOUND_WITH_ADDRESS,
                    Messages.NO_DEVICE_FOUND_WITH_ADDRESS.description,
                    ResultCode.RESULT_CODE_ERROR
                )
            )
            return
        }
        if (device != null && device.bondState == BluetoothDevice.BOND_NONE) {
            terminalCallback.onUpdateBluetoothStates(BluetoothStates.Pairing)
            device.javaClass.getMethod("createBond").invoke(device)
        }
    }

    /**
     * Removes the bond of a bonded device by invoking removeBond through reflection; other bond
     * states are ignored. The result arrives as a BOND_NONE broadcast, giving UnPaired and
     * onDeviceUnPaired.
     */
    fun unPaidDevice(address: String) {
        val device = getDevice(address)
        if (device == null) {
            terminalCallback.onUpdateBluetoothStates(BluetoothStates.BluetoothError)
            terminalCallback.onBluetoothError(
                BluetoothError(
                    ErrorCode.CODE_ERROR,
                    Messages.NO_DEVICE_FOUND_WITH_ADDRESS,
                    Messages.NO_DEVICE_FOUND_WITH_ADDRESS.description,
                    ResultCode.RESULT_CODE_ERROR
                )
            )
            return
        }
        if (device != null && device.bondState == BluetoothDevice.BOND_BONDED) {
            terminalCallback.onUpdateBluetoothStates(BluetoothStates.UnPairing)
            device.javaClass.getMethod("removeBond").invoke(device)
        }
    }

    /**
     * Starts the asynchronous discovery, whose hits come later through ACTION_FOUND, and
     * immediately reports the already bonded supported devices through getPairedDevicesList.
     */
    fun getAvailableTerminals() {
        goForScanDevices()
        getBondedDevices()
    }

    private fun isDeviceFound(item: BluetoothDevice): Boolean {
        // Support is decided from the device name alone.
        return BluetoothDeviceType.isSupportedDevice(item.name)
    }

    fun inPairList(bluetoothDevice: BluetoothDevice): Boolean {
        val pairedDevices = bluetoothAdapter.bondedDevices

        // Matches by address against the adapter's current bonded set.
        return pairedDevices.firstOrNull { e -> e.address == bluetoothDevice.address } != null
    }

    private fun getBondedDevices() {
        // On Android 12 and later without BLUETOOTH_CONNECT this returns without any callback, so
        // the caller receives no list at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(
                context,
                android.Manifest.permission.BLUETOOTH_CONNECT
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        var pairedDevices: Set<BluetoothDevice>
        pairedDevices = bluetoothAdapter.bondedDevices
        var pairingDevices = ArrayList<BluetoothDevice>()
        // Example: bonded devices A (supported and saved for the type), B (supported) and C
        // (unsupported) give the list [B].
        pairedDevices.filter { e -> isDeviceFound(e) && !isDeviceLastConnected(e, deviceTypeBluetoothHandler) }
            .forEach { device ->
                pairingDevices.add(device);
            }
        terminalCallback.getPairedDevicesList(pairingDevices)
    }

    private fun isDeviceLastConnected(
        miuraDevice: BluetoothDevice,
        deviceType: BluetoothDeviceType
    ): Boolean {
        // True only when the address saved for deviceType equals this device's address.
        return getDefaultSelectedDevice(context, deviceType, miuraDevice)?.let { true } ?: false
    }

    fun isBluetoothEnabled(): Boolean = bluetoothAdapter.isEnabled

    fun enableBluetooth() {
        // When already on, Enabled is reported directly, because no state change broadcast will
        // follow.
        if (isBluetoothEnabled()) {
            terminalCallback.onUpdateBluetoothStates(BluetoothStates.Enabled)
            return
        }
        if (!isBluetoothEnabled()) {
            // From API 33 the callback is asked to open the settings screen; earlier versions
            // switch the adapter on directly, and progress arrives as STATE_CHANGED broadcasts.
            if (Build.VERSION.SDK_INT >= 33)
                terminalCallback.launchBluetoothSettings()
            else
                bluetoothAdapter.enable()
        }
    }

    fun disableBluetooth() {
        if (isBluetoothEnabled()) {
            // Stopping discovery first also reports DiscoveryFinished; the shutdown then arrives
            // as Disabling and Disabled, the latter with the BLUETOOTH_NOT_ENABLED error.
            stopDiscovering()
            bluetoothAdapter.disable()
        }
    }

    fun isBluetoothSupported(): Boolean {
        // Reports NotSupported with a NOT_SUPPORTED error and an instruction result code when no
        // adapter was found.
        if (!::bluetoothAdapter.isInitialized) {
            terminalCallback.onUpdateBluetoothStates(BluetoothStates.NotSupported)
            terminalCallback.onBluetoothError(BluetoothError(
                ErrorCode.NOT_SUPPORTED,
                Messages.BLUETOOTH_NOT_SUPPORTED,
                Messages.BLUETOOTH_NOT_SUPPORTED.description,
                ResultCode.RESULT_CODE_INSTRUCTION))
            return false
        }
        return true
    }

    /*
        this return the last saved device, otherwise return null
        * */
    fun isLastDeviceSaved(deviceType: BluetoothDeviceType): BluetoothDevice? {
        // The device is built from the saved address and is not checked for presence or bond
        // state.
        val address = getDefaultDevicePref(context, deviceType)
        return address?.let { getDevice(address) }
    }

    /*
        return the given device if it is the saved one for the type, otherwise return null
    * */
    private fun getDefaultSelectedDevice(
        context: Context,
        deviceType: BluetoothDeviceType,
        bluetoothDevice: BluetoothDevice
    ): BluetoothDevice? {
        val address = getDefaultDevicePref(context, deviceType)
        return findDeviceByAddress(address, bluetoothDevice)
    }

    /*
        return address of the saved device for the type, otherwise return null
        * */
    private fun getDefaultDevicePref(
        context: Context,
        deviceType: BluetoothDeviceType
    ): String? {
        // Addresses are stored per type under deviceTypeName in the private "DevicePreferences"
        // file; this class only reads it.
        val devicePreferences: SharedPreferences =
            context.getSharedPreferences("DevicePreferences", Context.MODE_PRIVATE)
        return devicePreferences.getString(deviceType.deviceTypeName, null)
    }

    private fun findDeviceByAddress(
        address: String?,
        bluetoothDevice: BluetoothDevice
    ): BluetoothDevice? {
        // Example: saved address "X" and a device with address "X" return that device; a different
        // address or no saved value returns null.
        return if (address == null) null else if (address == bluetoothDevice.address) bluetoothDevice else null
    }
}
