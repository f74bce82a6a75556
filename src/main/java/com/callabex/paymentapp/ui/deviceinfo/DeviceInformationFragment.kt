/*
 * Shows the connected terminal's manufacturer, model, firmware, OS and serial number, along with
 * the app version and business type, and wires the toolbar menu and bottom navigation to
 * Navigator. The view binding is created in onCreateView, filled in onViewCreated and cleared in
 * onDestroyView, so every later access is null-safe. Two AppDataConfig latency LiveData values
 * drive the network status indicator. Each observer combines its own new value with the other's
 * current value. The general latency observer is removed in onPause and re-added in onResume,
 * while the financial one stays bound to the view lifecycle.
 */
package com.callabex.paymentapp.ui.deviceinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.callabex.commonuilib.uicomponents.BottomNavigation
import com.callabex.paymentapp.BuildConfig
import com.callabex.paymentapp.R
import com.callabex.paymentapp.databinding.FragmentDeviceInformationBinding
import com.callabex.paymentapp.repository.Repository
import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ConnectedTerminalConfig
import com.callabex.paymentapp.utils.ConversionUtils
import com.callabex.paymentapp.utils.Navigator
import com.callabex.paymentapp.utils.isPayJustNowEnable
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class DeviceInformationFragment : Hilt_DeviceInformationFragment(R.layout.fragment_device_information) {

    /**
     * This holds a value only between onCreateView and onDestroyView, so the fragment keeps no
     * reference to a destroyed view tree.
     */
    private var binding: FragmentDeviceInformationBinding? = null

    /**
     * Hilt fills these fields when the fragment is attached, before any view callback runs.
     */
    @Inject
    lateinit var dataStorePref: DataStorePref

    @Inject
    lateinit var repository: Repository

    @Inject
    lateinit var appDataConfigInstance: AppDataConfig

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        // The single-argument inflate uses no parent, so the container's layout params are not
        // applied to the root.
        binding = FragmentDeviceInformationBinding.inflate(inflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.deviceInformationContainer?.networkStatus?.setTitle("About")
        // The link-history tab is shown only when sale-with-link is on.
        binding?.deviceInformationContainer?.bottomNavigation?.isVisibleLinkHistory(AppDataConfig.isSaleWithLink)
        // Each terminal field is read through its own funConnectTerminalInfo() call.
        binding?.deviceInformationContainer?.setManufacturer(ConnectedTerminalConfig.funConnectTerminalInfo().manufacturer.toString())
        binding?.deviceInformationContainer?.setModel(ConnectedTerminalConfig.funConnectTerminalInfo().model.toString())
        binding?.deviceInformationContainer?.setFirmware(ConnectedTerminalConfig.funConnectTerminalInfo().firmwareVersion.toString())
        val osVersion = ConnectedTerminalConfig.funConnectTerminalInfo().osVersion

        if (osVersion != null)
        {
            // Shown as "<osType>-<osVersion>" when both are present
            var ver = ConnectedTerminalConfig.funConnectTerminalInfo().osType ?: ""
            // For example, osType " Android " and osVersion "11 " give "Android-11", while a blank
            // osType gives just "11". When osVersion is null, the OS row is never set.
            if (!ver.isNullOrBlank() && !osVersion.isNullOrBlank())
            {
                ver = ver.trim() + "-"
            }
            ver += osVersion.trim()
            binding?.deviceInformationContainer?.setOsVersion(ver.toString())
        }

        binding?.deviceInformationContainer?.setSerialNumber(ConnectedTerminalConfig.funConnectTerminalInfo().serialNumber.toString())
        // The version label is a literal in code, not a value read from BuildConfig.
        binding?.deviceInformationContainer?.setAppVersion("EI-2.2.15")
        // Release builds skip this call and leave the container's default debug state.
        if (BuildConfig.DEBUG)
            binding?.deviceInformationContainer?.debugSetting(true)
        binding?.deviceInformationContainer?.isUsingTerminalStatus(false)
        binding?.deviceInformationContainer?.setBusinessType(if(AppDataConfig.isRetailBusiness) "Retailer" else "Micro merchant")

        binding?.deviceInformationContainer?.toolbar?.onMenuButtonClicked {
            // If mainActivity returns null, tapping the menu does nothing.
            AppDataConfig.mainActivity(requireActivity())?.showDrawerOnMenuClick()
        }

        // Retail businesses get a hidden bottom bar, though its listener below is still attached.
        if (AppDataConfig.isRetailBusiness) {
            binding?.deviceInformationContainer?.bottomNavigation?.setVisibility(View.GONE)
        }

        // No tab is highlighted because this screen is not one of the bar's destinations.
        binding?.deviceInformationContainer?.bottomNavigation?.setBottomHighlighter(BottomNavigation.BottomEnums.NONE)
        // Each tab navigates only when it is not already the current destination, so the same
        // screen is not pushed again. Home and Sale both lead to the dashboard, and Message only
        // shows a toast.
        binding?.deviceInformationContainer?.bottomNavigation?.setOnClickListener { click ->
            when (click)
            {
                BottomNavigation.NavigationMenuClick.HomeClick -> if (Navigator.currentDestinationId == R.id.dashboardFragment) return@setOnClickListener else Navigator.navigateToDashboard()
                BottomNavigation.NavigationMenuClick.UserClick -> if (Navigator.currentDestinationId == R.id.usersFragment) return@setOnClickListener else Navigator.navigateToUser()
                BottomNavigation.NavigationMenuClick.SaleClick -> if (Navigator.currentDestinationId == R.id.dashboardFragment) return@setOnClickListener else Navigator.navigateToDashboard()
                BottomNavigation.NavigationMenuClick.ReportClick -> if (Navigator.currentDestinationId == R.id.transactionListFragment) return@setOnClickListener else Navigator.navigateToFragTransactionList()
                BottomNavigation.NavigationMenuClick.LinkHistoryClick -> if(Navigator.currentDestinationId == R.id.linkTransactionListFragment) return@setOnClickListener else Navigator.navigateToFragLinkTransactionList()
                BottomNavigation.NavigationMenuClick.PjnHistoryClick -> if(Navigator.currentDestinationId == R.id.pjnTransactionListFragment) return@setOnClickListener else Navigator.navigateToFragPjnTransactionList()
                BottomNavigation.NavigationMenuClick.MessageClick -> Toast.makeText(requireActivity(), "Feature in progress", Toast.LENGTH_SHORT).show()
            }
        }

        binding?.deviceInformationContainer?.setOnTransListListener {
            Navigator.navigateToFragTransactionList()
        }

        // Tying the observers to viewLifecycleOwner detaches them automatically when the view is
        // destroyed.
        AppDataConfig.currentNetworkLatency.observe(viewLifecycleOwner,
            latencyObserver)
        AppDataConfig.currentFinNetworkLatency.observe(viewLifecycleOwner, finLatencyObserver)
        binding?.deviceInformationContainer?.bottomNavigation?.isEnableJustPayNowLink(isPayJustNowEnable())
    }

    // Network status shows the worse of the two server latencies
    private val latencyObserver =Observer<Long>{
        // The financial latency is read from its LiveData at call time and is passed to maxValue
        // as is, even before anything has been posted. Once binding is null, the let block is
        // skipped.
        binding?.deviceInformationContainer?.networkStatus?.let{ currentView->
            ConversionUtils.serversHealth(ConversionUtils.maxValue(it,AppDataConfig.currentFinNetworkLatency.value),currentView)
        }
    }

    /**
     * This mirrors latencyObserver with the roles swapped, so whichever value changes, the
     * indicator reflects both.
     */
    private val finLatencyObserver =Observer<Long>{
        binding?.deviceInformationContainer?.networkStatus?.let{ currentView->
            ConversionUtils.serversHealth(ConversionUtils.maxValue(AppDataConfig.currentNetworkLatency.value,it),currentView)
        }
    }

    /**
     * Only the general latency observer is detached here. The financial one keeps updating the
     * indicator until the view is destroyed.
     */
    override fun onPause() {
        super.onPause()
        AppDataConfig.currentNetworkLatency.removeObserver(latencyObserver)
    }

    override fun onResume() {
        super.onResume()
        // LiveData ignores a repeat registration of the same observer with the same owner, so the
        // first resume after onViewCreated adds nothing. After a pause, re-attaching delivers the
        // latest value once the owner is active.
        AppDataConfig.currentNetworkLatency.observe(viewLifecycleOwner, latencyObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, the observers and listeners find binding null and do nothing.
        binding = null
    }
}
