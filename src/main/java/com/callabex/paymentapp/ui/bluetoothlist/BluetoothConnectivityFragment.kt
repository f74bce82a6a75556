/*
 * Shows the Bluetooth settings screen for payment terminals: an on/off toggle, the paired and
 * connected devices, and the devices found by a scan. LiveData in AppDataConfig drives the
 * observers, which rebuild pairList and availableList and push them into the screen. Taps on rows
 * open confirm dialogs whose buttons call the Api to pair, connect, unpair or disconnect. The
 * connected device is kept as row 0 of pairList, with the address "Connected" as its marker, and
 * the disconnect path relies on that position. Listeners are wired first in onViewCreated and the
 * LiveData observers are added last.
 */
package com.callabex.paymentapp.ui.bluetoothlist

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.callabex.commonuilib.screens.bluetooth.BtAdapter.BtModel
import com.callabex.commonuilib.screens.settings.BluetoothConnectivityScreen
import com.callabex.commonuilib.uicomponents.BottomNavigation
import com.callabex.paymentapp.R
import com.callabex.paymentapp.databinding.FragmentBluetoothConnectivityBinding
import com.callabex.paymentapp.repository.Repository
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ConnectedTerminalConfig
import com.callabex.paymentapp.utils.Navigator
import com.callabex.paymentapp.utils.dialogs.CustomConfirmDialog
import com.callabex.paymentapp.utils.dialogs.CustomLoaderDialog
import com.callabex.terminal_api.Api
import com.callabex.terminalstate.model.CallabexBluetoothDevice
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt injects api and repository, so both can be used only after injection, which happens before
 * onViewCreated runs.
 */
@AndroidEntryPoint(Fragment::class)
class BluetoothConnectivityFragment : Hilt_BluetoothConnectivityFragment() {

    /**
     * User initiated actions
     */
    enum class BtAction(val actionText: String) {
        /**
         * actionText is the label shown on the dialog button that triggers this action.
         */
        ACTION_CONNECT("Connect"),
        ACTION_PAIR("Pair"),
        ACTION_UNPAIR("Unpair"),
        ACTION_DISCONNECT("Disconnect"),
        ACTION_CANCEL("Cancel")
    }

    @Inject
    lateinit var api: Api

    /**
     * Nullable so every view access goes through safe calls; a null binding turns updates into
     * no-ops.
     */
    var binding: FragmentBluetoothConnectivityBinding? = null
    lateinit var customLoaderDialog: CustomLoaderDialog
    var availableList: MutableList<BtModel> = mutableListOf()
    var pairList: MutableList<BtModel> = mutableListOf()
    /**
     * Set only by connectedDeviceObserver, and read when the user confirms a disconnect, so a
     * device must have been reported connected before that dialog is confirmed.
     */
    lateinit var connectedDeviceAddress: String
    @Inject
    lateinit var repository: Repository

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned root view to the
        // container itself.
        binding = FragmentBluetoothConnectivityBinding.inflate(LayoutInflater.from(context), container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppDataConfig.currentNetworkLatency.observe(viewLifecycleOwner, latencyObserver)
        binding?.bluetoothConnectivityContainer?.toolbar?.onMenuButtonClicked {
            AppDataConfig.mainActivity(requireActivity())?.showDrawerOnMenuClick()
        }

        customLoaderDialog = CustomLoaderDialog(requireActivity())
        // Only a non-integrated terminal asks the Api for terminals when the screen opens.
        if (!ConnectedTerminalConfig.isIntegratedTerminal())
            api.getTerminals()

        binding?.bluetoothConnectivityContainer?.isIntegratedDevice(ConnectedTerminalConfig.isIntegratedTerminal())

        // Applies the current Bluetooth state at once if a value exists; the observer added later
        // keeps it in sync.
        AppDataConfig.isBlueToothEnabled.value?.let {
            binding?.bluetoothConnectivityContainer?.bluetoothState(it)
        }
        binding?.bluetoothConnectivityContainer?.bluetooth?.setOnCheckedChangeListener(
            checkChangedListener,
            ""
        )

        binding?.bluetoothConnectivityContainer?.setOnClickEventListener {
            when (it) {
                is BluetoothConnectivityScreen.ClickEvent.PairedItemClick -> {
                    // "Connected" is the marker address that connectedDeviceObserver gives to the
                    // connected row, so it tells that row apart from plain paired ones.
                    if (it.btItem.deviceAddress.equals("Connected")) {
                        //disconnect the connected device
                        val dialog = CustomConfirmDialog(requireActivity(),
                            "Disconnect device",
                            "Are you sure you want to disconnect ${it.btItem.deviceName}?",
                            true,
                            false,
                            "Yes",
                            "No",
                            false)

                        dialog.setDialogClick { dialogClick ->
                            if (dialogClick == CustomConfirmDialog.DialogClick.PositiveCLick) {
                                // Drops the connected row, which connectedDeviceObserver always
                                // inserts at index 0, before the adapter is told to redraw.
                                pairList.removeAt(0)
                                binding?.bluetoothConnectivityContainer?.pairDeviceAdapterDataSetChange()
                                //handle disconnect
                                api.disconnectDevice(connectedDeviceAddress)
                                //Rescan after disconnect
                                api.getTerminals()
                                dialog.dismissDialog()
                            } else if (dialogClick == CustomConfirmDialog.DialogClick.NegativeCLick) {
                                dialog.dismissDialog()
                            }
                        }
                    } else {
                        // Positive button connects and negative button unpairs, following the
                        // right and left order of btActionHandlingDialog.
                        btActionHandlingDialog("Connection",
                            "Action made on the  ${it.btItem.deviceName}  device",
                            BtAction.ACTION_CONNECT,
                            BtAction.ACTION_UNPAIR,
                            it.btItem)
                    }
                }
                is BluetoothConnectivityScreen.ClickEvent.ScanTerminal -> {
                    api.getTerminals()
                }
                is BluetoothConnectivityScreen.ClickEvent.SelectionCLick -> {
                    // For a found but unpaired device, positive pairs it and negative just closes
                    // the dialog.
                    btActionHandlingDialog("Connection",
                        "Action made on the  ${it.btItem.deviceName} device",
                        BtAction.ACTION_PAIR,
                        BtAction.ACTION_CANCEL,
                        it.btItem)
                }
            }
        }

        binding?.bluetoothConnectivityContainer?.bottomNavigation?.setBottomHighlighter(
            BottomNavigation.BottomEnums.NONE
        )

        // Each branch returns early when the target is already the current destination, so a tap
        // never stacks a duplicate screen.
        binding?.bluetoothConnectivityContainer?.bottomNavigation?.setOnClickListener {
            when (it) {
                BottomNavigation.NavigationMenuClick.HomeClick -> {
                    if (Navigator.currentDestinationId == R.id.dashboardFragment) {
                        return@setOnClickListener
                    }
                    Navigator.navigateToDashboard()

                }
                BottomNavigation.NavigationMenuClick.UserClick -> {
                    if (Navigator.currentDestinationId == R.id.usersFragment) {
                        return@setOnClickListener
                    }
                    Navigator.navigateToUser()

                }
                // Sale leads to the dashboard, the same destination as Home.
                BottomNavigation.NavigationMenuClick.SaleClick -> {
                    if (Navigator.currentDestinationId == R.id.dashboardFragment) {
                        return@setOnClickListener
                    }
                    Navigator.navigateToDashboard()

                }
                BottomNavigation.NavigationMenuClick.ReportClick -> {
                    if (Navigator.currentDestinationId == R.id.transactionListFragment) {
                        return@setOnClickListener
                    }
                    Navigator.navigateToFragTransactionList()

                }
                BottomNavigation.NavigationMenuClick.MessageClick -> {
                    Toast.makeText(requireActivity(), "Feature in progress", Toast.LENGTH_SHORT)
                        .show()

                }
                BottomNavigation.NavigationMenuClick.LinkHistoryClick -> {
                    if (Navigator.currentDestinationId == R.id.linkTransactionListFragment) {
                        return@setOnClickListener
                    }
                    Navigator.navigateToFragLinkTransactionList()

                }
                BottomNavigation.NavigationMenuClick.PjnHistoryClick -> {
                    if (Navigator.currentDestinationId == R.id.pjnTransactionListFragment) {
                        return@setOnClickListener
                    }
                    Navigator.navigateToFragPjnTransactionList()
                }
            }
        }
        // LiveData delivers the latest value to a new active observer, so these observers fill the
        // lists and toggle straight away, not just on the next change.
        AppDataConfig.isBlueToothEnabled.observe(viewLifecycleOwner, bluetoothState)
        AppDataConfig.scanDeviceFound.observe(viewLifecycleOwner, scanDevicesObserver)
        AppDataConfig.pairedList.observe(viewLifecycleOwner, pairedDevicesObserver)
        AppDataConfig.connectedBluetoothDevice.observe(viewLifecycleOwner, connectedDeviceObserver)
        AppDataConfig.isScanningInProgress.observe(viewLifecycleOwner, isScanInProgress)
    }

    /**
     * btActionRight is handled when the positive button is clicked and btActionLeft when the
     * negative one is clicked; each handled branch dismisses the dialog itself.
     */
    private fun btActionHandlingDialog(
        title: String, detailMessage: String,
        btActionRight: BtAction, btActionLeft: BtAction, btItem: BtModel,
    ) {
        val dialog = CustomConfirmDialog(requireActivity(),
            title,
            detailMessage,
            true,
            false,
            btActionRight.actionText,
            btActionLeft.actionText,
            false)

        dialog.setDialogClick { dialogClick ->
            if (dialogClick == CustomConfirmDialog.DialogClick.PositiveCLick) {
                when (btActionRight) {
                    BtAction.ACTION_CONNECT -> {
                        // deviceByAddress may return null, in which case connect is not called but
                        // the dialog still closes.
                        api.deviceByAddress(btItem.deviceAddress)
                            ?.let(api::connect)
                        dialog.dismissDialog()
                    }
                    BtAction.ACTION_PAIR -> {
                        api.pairDeviceCall(btItem.deviceAddress)
                        dialog.dismissDialog()
                    }
                    BtAction.ACTION_UNPAIR -> TODO()
                    BtAction.ACTION_DISCONNECT -> TODO()
                    BtAction.ACTION_CANCEL -> TODO()
                }
            } else if (dialogClick == CustomConfirmDialog.DialogClick.NegativeCLick) {
                when (btActionLeft) {
                    BtAction.ACTION_CONNECT -> TODO()
                    BtAction.ACTION_PAIR -> TODO()
                    BtAction.ACTION_UNPAIR -> {
                        api.unPairDeviceCall(btItem.deviceAddress)
                        dialog.dismissDialog()
                    }
                    BtAction.ACTION_DISCONNECT -> {
                        api.disconnectDevice(btItem.deviceAddress)
                        dialog.dismissDialog()
                    }
                    BtAction.ACTION_CANCEL -> {
                        dialog.dismissDialog()
                    }
                }
            }
        }
    }

    private val isScanInProgress = Observer<Boolean> {

    }
    private val checkChangedListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, b: Boolean) {
            // b is the new checked state of the toggle: true enables Bluetooth through the Api,
            // false disables it.
            if (b) {
                api.enableBluetooth()
            } else {
                api.disableBluetooth()
                // Clears the cached lists so stale devices are not merged with what the observers
                // report after Bluetooth comes back.
                updateLists()
            }
        }
    }

    private val connectedDeviceObserver = Observer<CallabexBluetoothDevice?> {
        it?.let {
            if (it.deviceAddress != "Connected") {
                // Guards against storing the marker string itself as the real address used for
                // disconnecting.
                connectedDeviceAddress = it.deviceAddress
            }


            // The connected device goes at the front with "Connected" as its address and the
            // paired flag false. Any older connected row is dropped first, so only one is shown.
            pairList.removeAll { model -> model.deviceAddress == "Connected" }
            pairList.add(0,
                BtModel(it.deviceName, "Connected", false))
            binding?.bluetoothConnectivityContainer?.setPairedList(pairList)
            binding?.bluetoothConnectivityContainer?.pairDeviceAdapterDataSetChange()
        }
    }

    /**
     * Adds each paired device with the paired flag true, skipping any model pairList already
     * contains by BtModel equality, so repeated emissions do not duplicate rows; the connected row
     * at index 0 is left in place.
     */
    private val pairedDevicesObserver = Observer<ArrayList<CallabexBluetoothDevice>?> {
        it?.let {
            for (x in it) {
                x?.let {
                    val model = BtModel(x.deviceName, x.deviceAddress, true)
                    if (!pairList.contains(model)) {
                        pairList.add(model)
                    }
                }
            }
        }
        // Runs even when the emitted list is null, so the screen is refreshed from pairList either
        // way.
        binding?.bluetoothConnectivityContainer?.setPairedList(pairList)
        binding?.bluetoothConnectivityContainer?.pairDeviceAdapterDataSetChange()
    }

    private val bluetoothState = Observer<Boolean> { t ->
        binding?.bluetoothConnectivityContainer?.bluetooth?.setOnCheckedChangeListener(null, "")
        binding?.bluetoothConnectivityContainer?.setBluetoothToggle(t)
        binding?.bluetoothConnectivityContainer?.bluetooth?.setOnCheckedChangeListener(
            checkChangedListener,
            ""
        )

        // Passes the state to the screen as well, beyond setting the switch itself.
        binding?.bluetoothConnectivityContainer?.bluetoothState(t)
    }

    /**
     * Each emission is a single found device, which is added to availableList as unpaired.
     */
    private val scanDevicesObserver = Observer<CallabexBluetoothDevice?> {
        it?.let {
            availableList.add(BtModel(it.deviceName, it.deviceAddress, false))
            Log.d("ItemAdded", it.deviceAddress)
        }
        // availableList can hold repeats of one device; distinctBy keeps the first entry per
        // address, so emissions A, B, A show as A, B.
        binding?.bluetoothConnectivityContainer?.setSearchList(availableList.distinctBy { it.deviceAddress })
    }

    /**
     * Clears only the backing lists; the screen keeps showing its rows until an observer pushes
     * new lists.
     */
    private fun updateLists() {
        pairList.clear()
        availableList.clear()
    }

    private val latencyObserver = Observer<Long> {

        // 1 to 1499 ms shows level 5 and 1500 to 4999 ms shows level 2. Every other value, zero
        // and negatives included, shows 0.
        if (it in 1 until 1500) {
            binding?.bluetoothConnectivityContainer?.networkStatus?.setNetworkStatus(5)
        } else if (it in 1500 until 5000) {
            binding?.bluetoothConnectivityContainer?.networkStatus?.setNetworkStatus(2)
        } else {
            binding?.bluetoothConnectivityContainer?.networkStatus?.setNetworkStatus(0)
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops Bluetooth discovery whenever the fragment is no longer visible, so a scan does not
        // run on behind other screens.
        api.stopBtDiscovering()
    }
}
