/*
 * Drives the connectivity settings screen. It turns the shared network-latency value into a status
 * level and hides the Bluetooth option on integrated terminals. Button taps go to Bluetooth setup,
 * to the system Wi-Fi settings, or to other app destinations through Navigator. The latency
 * observer is tied to the view lifecycle, so it writes into the binding only while a view exists.
 * Bottom-navigation taps do nothing when the target is already the current destination, so the
 * same screen is not opened twice.
 */
package com.callabex.paymentapp.ui.bluetoothlist

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.callabex.commonuilib.screens.settings.ConnectivitySettingsScreen
import com.callabex.commonuilib.uicomponents.BottomNavigation
import com.callabex.paymentapp.R
import com.callabex.paymentapp.databinding.ConnectivityFragmentBinding
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ConnectedTerminalConfig
import com.callabex.paymentapp.utils.Navigator
import com.callabex.paymentapp.utils.isPayJustNowEnable

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class ConnectivityFragment : Hilt_ConnectivityFragment() {

    private var binding: ConnectivityFragmentBinding? = null

    /**
     * Maps a latency in milliseconds to a status level. For example, 800 gives 5, 1501 gives 2,
     * and 4999 gives 2 because until excludes 5000. A value of 0, any negative value, or 5000 and
     * above gives 0. Because the values are whole Longs, there is no gap between 1500 and 1501.
     */
    private val latencyObserver = Observer<Long> { latency ->
        if (latency in 1L..1500L) { // up to 1.5 sec
            binding?.connectivitySettingsScreen?.networkStatus?.setNetworkStatus(5)
        } else if (latency in 1501L until 5000L) { // 1.5 sec - 5 sec
            binding?.connectivitySettingsScreen?.networkStatus?.setNetworkStatus(2)
        } else { // 5 sec or more, or no measurement
            binding?.connectivitySettingsScreen?.networkStatus?.setNetworkStatus(0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = ConnectivityFragmentBinding.inflate(inflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so it
        // never writes into a view that is gone; the latest value is delivered once the view
        // becomes active.
        AppDataConfig.currentNetworkLatency.observe(viewLifecycleOwner, latencyObserver)

        binding?.connectivitySettingsScreen?.toolbar?.onMenuButtonClicked {
            AppDataConfig.mainActivity(requireActivity())?.showDrawerOnMenuClick()
        }

        //visibility of bluetooth
        if (ConnectedTerminalConfig.isIntegratedTerminal()) {
            // Only the hiding case is handled; on other terminals the Bluetooth option keeps the
            // visibility the screen already has.
            binding?.connectivitySettingsScreen?.isVisibleBluetooth(false)
        }

        binding?.connectivitySettingsScreen?.setOnClickListener {
            if (it == ConnectivitySettingsScreen.ClickEvent.BluetoothButton) {
                Navigator.navigateToBluetoothConnectivity()
            } else if (it == ConnectivitySettingsScreen.ClickEvent.WifiButton) {
                // Opens the system Wi-Fi settings activity instead of an in-app screen.
                val wifiIntent = Intent(Settings.ACTION_WIFI_SETTINGS)
                startActivity(wifiIntent)
            }
        }

        // Uses the value of AppDataConfig.isSaleWithLink at the moment the view is created; later
        // changes to it are not applied here.
        binding?.connectivitySettingsScreen?.bottomNavigation?.isVisibleLinkHistory(AppDataConfig.isSaleWithLink)
        binding?.connectivitySettingsScreen?.bottomNavigation?.setBottomHighlighter(
            BottomNavigation.BottomEnums.NONE
        )

        // Each navigating branch first compares Navigator.currentDestinationId with its target and
        // returns early on a match. A repeated tap therefore never stacks a duplicate destination.
        binding?.connectivitySettingsScreen?.bottomNavigation?.setOnClickListener {
            if (it == BottomNavigation.NavigationMenuClick.HomeClick) {
                // navigate to home
                if (Navigator.currentDestinationId == R.id.dashboardFragment) return@setOnClickListener
                Navigator.navigateToDashboard()
            } else if (it == BottomNavigation.NavigationMenuClick.UserClick) {
                // navigate to user
                if (Navigator.currentDestinationId == R.id.usersFragment) return@setOnClickListener
                Navigator.navigateToUser()
            } else if (it == BottomNavigation.NavigationMenuClick.SaleClick) {
                // navigate to sale
                if (Navigator.currentDestinationId == R.id.dashboardFragment) return@setOnClickListener
                Navigator.navigateToDashboard()
            } else if (it == BottomNavigation.NavigationMenuClick.ReportClick) {
                // navigate to report
                if (Navigator.currentDestinationId == R.id.transactionListFragment) return@setOnClickListener
                Navigator.navigateToFragTransactionList()
            } else if (it == BottomNavigation.NavigationMenuClick.MessageClick) {
                // The message tab navigates nowhere; it only shows a short toast.
                Toast.makeText(
                    requireActivity(), "Feature in progress", Toast.LENGTH_SHORT
                ).show()
            } else if (it == BottomNavigation.NavigationMenuClick.LinkHistoryClick) {
                // navigate to link history
                if (Navigator.currentDestinationId == R.id.linkTransactionListFragment) return@setOnClickListener
                Navigator.navigateToFragLinkTransactionList()
            } else if (it == BottomNavigation.NavigationMenuClick.PjnHistoryClick) {
                // navigate to pjn history
                if (Navigator.currentDestinationId == R.id.pjnTransactionListFragment) return@setOnClickListener
                Navigator.navigateToFragPjnTransactionList()
            }
        }
        // Uses the value of isPayJustNowEnable() once, when the view is created; the result is not
        // refreshed while the screen stays open.
        binding?.connectivitySettingsScreen?.bottomNavigation?.isEnableJustPayNowLink(isPayJustNowEnable())
    }
}
