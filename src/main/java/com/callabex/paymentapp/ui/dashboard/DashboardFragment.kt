/*
 * Shows the merchant dashboard, whose buttons start a sale or refund and whose bottom bar moves to
 * other screens, and shows a network-health badge built from two latency LiveData values in
 * AppDataConfig. onViewCreated wires the toolbar, the sale-with-link setting flow, the click
 * handlers and any pending transaction error, and it resets the shared AppDataConfig transaction
 * fields before each navigation. Between onStart and onStop a "web-pos" broadcast receiver can
 * start a card transaction straight from an amount it is sent. The binding lives only from
 * onCreateView to onDestroyView, so every view access goes through safe calls.
 */
package com.callabex.paymentapp.ui.dashboard

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.callabex.commonuilib.screens.Dashboard
import com.callabex.commonuilib.uicomponents.BottomNavigation
import com.callabex.commonuilib.uicomponents.BottomNavigation.NavigationMenuClick
import com.callabex.paymentapp.AppTransactionError
import com.callabex.paymentapp.ErrorFrom
import com.callabex.paymentapp.R
import com.callabex.paymentapp.databinding.FragmentDashboardBinding
import com.callabex.paymentapp.callabexUtils.TransactionUtil
import com.callabex.paymentapp.repository.Repository
import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.ui.BaseFragment
import com.callabex.paymentapp.ui.MainActivity
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ConversionUtils
import com.callabex.paymentapp.utils.Navigator
import com.callabex.paymentapp.utils.isPayJustNowEnable
import com.callabex.paymentapp.utils.getPaymentMethodText
import com.callabex.paymentapp.utils.toast
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseFragment::class)
class DashboardFragment : Hilt_DashboardFragment() {

    /**
     * Injected by Hilt when the fragment attaches; reading it earlier throws, because it is
     * lateinit.
     */
    @Inject
    lateinit var repository: Repository

    @Inject
    lateinit var dataStorePref: DataStorePref
    /**
     * Set in onCreateView and cleared in onDestroyView, so observers and collectors that fire
     * outside that window touch no views.
     */
    private var binding: FragmentDashboardBinding? = null
    /**
     * Scoped to this fragment instance by viewModels(), so it survives view recreation but not
     * removal of the fragment.
     */
    val viewModel: DashboardViewModel by viewModels()

    // Define the observer outside of onViewCreated
    private val latencyObserver = Observer<Long> { exiLatency ->
        // Use a safe call operator in case binding is null
        binding?.dashboardContainer?.networkStatus?.let { networkStatus ->
            ConversionUtils.serversHealth(
                ConversionUtils.maxValue(
                    exiLatency,
                    AppDataConfig.currentFinNetworkLatency.value
                ),
                networkStatus
            )
        }
    }

    /**
     * Runs when the fin latency changes and pairs it with the current exi latency value, so either
     * source updates the badge through the same maxValue and serversHealth path as
     * latencyObserver.
     */
    private val finLatencyObserver = Observer<Long> { finLatency ->
        // Use a safe call operator in case binding is null
        binding?.dashboardContainer?.networkStatus?.let { networkStatus ->
            ConversionUtils.serversHealth(
                ConversionUtils.maxValue(
                    AppDataConfig.currentNetworkLatency.value,
                    finLatency
                ),
                networkStatus
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is created here and read by every later callback; root is the view the
        // fragment shows.
        binding = FragmentDashboardBinding.inflate(inflater)
        return binding?.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Prefers tradingName; merchantName is used only when there is no trading name, and if
        // both are null the toolbar name is left as it is.
        if (AppDataConfig.tradingName == null) {
            AppDataConfig.merchantName?.let {
                binding?.dashboardContainer?.toolbar?.setMerchantName(
                    it
                )
            }
        } else {
            AppDataConfig.tradingName?.let {
                binding?.dashboardContainer?.toolbar?.setMerchantName(
                    it
                )
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest reapplies all three link-related view states on each setting emission,
            // for as long as the view lifecycle is at least started.
            dataStorePref.getSaleWithLinkConfig.collectLatest {
                binding?.dashboardContainer?.isVisibleSaleWithLink(it)
                binding?.dashboardContainer?.setSaleButtonText(if (it) "Sale using Card" else "Sale")
                binding?.dashboardContainer?.bottomNavigation?.isVisibleLinkHistory(it)
                // Runs after the text set above, so when pay-just-now is enabled the label is
                // always "Sale using Card", whatever the link setting is.
                if (isPayJustNowEnable()) {
                    binding?.dashboardContainer?.setSaleButtonText("Sale using Card")
                }
            }
        }


        binding?.dashboardContainer?.toolbar?.setUserName(
            AppDataConfig.userName
        )
        // Clears any table number left over from an earlier order each time the dashboard view is
        // built.
        AppDataConfig.tableNumber.value = ""

        lifecycleScope

        // A null settings object or list makes the left side null rather than 0, so the warning
        // appears only when a list exists and is empty.
        if (AppDataConfig?.settingInfo?.paymentFeatures?.methodsList?.size == 0) {
            val errorMessage =
                "<b>No transaction features are currently enabled</b><br><br>To access them, you will need to contact your service provider."
            binding?.dashboardContainer?.showWarningLabel(errorMessage)
        }


        // Example of setting up UI element listeners
        binding?.dashboardContainer?.toolbar?.onMenuButtonClicked {
            // Opens the navigation drawer on the host activity; if mainActivity yields null, the
            // tap does nothing.
            val activity = AppDataConfig.mainActivity(requireActivity())
            activity?.showDrawerOnMenuClick()
        }

        // Both latency sources are observed against the view lifecycle, so the observers detach on
        // their own when the view is destroyed.
        AppDataConfig.currentNetworkLatency.observe(viewLifecycleOwner, latencyObserver)
        AppDataConfig.currentFinNetworkLatency.observe(viewLifecycleOwner, finLatencyObserver)

        binding?.dashboardContainer?.isVisibleRefundButton(false)

        // Set up click listeners
        binding?.dashboardContainer?.setOnClickListener {
            AppDataConfig.transAmountLong = 0
            AppDataConfig.cashBackLong = 0
            AppDataConfig.tipLong = 0

            AppDataConfig.liveTransAmount.value = 0
            AppDataConfig.liveCashbackAmount.value = 0
            AppDataConfig.liveTipAmount.value = 0

            AppDataConfig.tableNumber.value = ""
            AppDataConfig.orderId = null
            AppDataConfig.posData = null
            AppDataConfig.waiterNumber.value = ""

            when (it) {
                Dashboard.ClickEvent.RefundButton -> {
                    Navigator.navigateToFragRefund()
                }
                Dashboard.ClickEvent.SaleButton -> {
                    Navigator.navigateToSale()
                }
                Dashboard.ClickEvent.SaleWithLinkButton -> {
                    // Same sale destination as the plain Sale button, but with a true flag under
                    // "IS_FROM_SALE_LINK"; the plain button passes no bundle.
                    val bundle = Bundle()  // Optional: Bundle to pass data
                    bundle.putBoolean("IS_FROM_SALE_LINK", true)
                    Navigator.navigateToSale(args = bundle)
                }
                Dashboard.ClickEvent.SaleWithJustPayNow -> {
                    val bundle = Bundle().apply {
                        // The key is spelled "IS_FORM_JUST_PAY_NOW" here, so any reader of this
                        // bundle must use that exact spelling.
                        putBoolean("IS_FORM_JUST_PAY_NOW", true)
                    }
                    Navigator.navigateToSale(args = bundle)
                }

                else -> {}
            }
        }

        binding?.dashboardContainer?.bottomNavigation?.setBottomHighlighter(
            BottomNavigation.BottomEnums.SALE
        )
        binding?.dashboardContainer?.bottomNavigation?.setOnClickListener {

            // Each branch compares the current destination with its target and returns early when
            // they match, so tapping the active tab does not push a duplicate screen.
            when (it) {
                NavigationMenuClick.HomeClick -> {
                    // Navigate to home
                    if (Navigator.currentDestinationId == R.id.dashboardFragment) {
                        // Already on the home fragment, avoid re-navigation
                        return@setOnClickListener
                    }
                    Navigator.navigateToDashboard()
                }

                NavigationMenuClick.UserClick -> {
                    if (Navigator.currentDestinationId == R.id.usersFragment) {
                        // Already on the users fragment, avoid re-navigation
                        return@setOnClickListener
                    }
                    Navigator.navigateToUser()
                }

                NavigationMenuClick.SaleClick -> {
                    if (Navigator.currentDestinationId == R.id.dashboardFragment) {
                        // Already on the home fragment, avoid re-navigation
                        return@setOnClickListener
                    }
                    Navigator.navigateToDashboard()
                }

                NavigationMenuClick.ReportClick -> {
                    if (Navigator.currentDestinationId == R.id.transactionListFragment) {
                        // Already on the transaction list, avoid re-navigation
                        return@setOnClickListener
                    }
                    Navigator.navigateToFragTransactionList()
                }

                NavigationMenuClick.MessageClick -> {
                    toast("Feature in progress")
                }

                NavigationMenuClick.LinkHistoryClick -> {
                    if (Navigator.currentDestinationId == R.id.linkTransactionListFragment) {
                        // Already on the link transaction list, avoid re-navigation
                        return@setOnClickListener
                    }
                    // The flag is set before navigation so the link history screen sees it;
                    // onResume resets it to false when the dashboard returns.
                    AppDataConfig.printFromHistory = true
                    Navigator.navigateToFragLinkTransactionList()
                }

                NavigationMenuClick.PjnHistoryClick -> {
                    if (Navigator.currentDestinationId == R.id.pjnTransactionListFragment) {
                        // Already on the pay-just-now transaction list, avoid re-navigation
                        return@setOnClickListener
                    }
                    AppDataConfig.printFromHistory = true
                    Navigator.navigateToFragPjnTransactionList()
                }
            }
        }

        // A stored non-blocking error is wrapped with TRANSACTION_ERROR as its source, serialized
        // to JSON with Gson, and handed to the error screen as a string argument together with the
        // refund and settings-button flags.
        if (AppDataConfig.transactionErrorNonBlocking != null) {
            val bundle = Bundle()
            val gson = Gson()

            val appTransactionError = AppTransactionError(AppDataConfig.transactionErrorNonBlocking)
            appTransactionError.errorFrom = ErrorFrom.TRANSACTION_ERROR

            val jsonString = gson.toJson(appTransactionError)

            bundle.apply {
                putString("SEND_STRING_TO_ERRORFRAGMENT", jsonString)
                putBoolean("isRefund", false)
                putBoolean("shouldShowSettingButton", true)
            }
            Navigator.navigateToFragError(bundle)
        }

        // The pay-just-now button and its history entry in the bottom bar are enabled from the
        // same check, so they stay in step.
        binding?.dashboardContainer?.isEnableJustPayNow(isPayJustNowEnable())
        binding?.dashboardContainer?.bottomNavigation?.isEnableJustPayNowLink(isPayJustNowEnable())

        binding?.dashboardContainer?.setSaleLinkButtonText(getPaymentMethodText())

    }

    /**
     * Detaches the exi latency observer while paused; onResume attaches it again.
     */
    override fun onPause() {
        super.onPause()
        AppDataConfig.currentNetworkLatency.removeObserver(latencyObserver)
    }


    /**
     * Handles "web-pos" broadcasts. A bundle under "transaction_data" that carries a positive
     * amount starts a transaction at once.
     */
    private val webPosTransactionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Set before the bundle check, so it stays true even when the broadcast carries no
            // bundle.
            AppDataConfig.isWebPosTransaction = true
            Log.e("alex-testing", "received broadcast")
            val bundle = intent.getBundleExtra("transaction_data") ?: return
            AppDataConfig.webPosBundle = bundle
            // Dots and commas are stripped before parsing, so "12.50" becomes 1250 and "1,234.56"
            // becomes 123456; a missing or non-numeric value becomes 0 and starts nothing.
            val amount = bundle.getString("transaction_value")?.replace(".", "")?.replace(",", "")
                ?.toLongOrNull() ?: 0L
            if (amount > 0) {
                AppDataConfig.transAmountLong = amount
                // If the host is not a MainActivity, the cast gives null and no transaction
                // starts.
                val activity = AppDataConfig.mainActivity(this@DashboardFragment.activity as? MainActivity)
                activity?.let {
                    // Each broadcast gets a fresh random UUID as its transaction id, and an empty
                    // string is sent when no QR receipt URL is set.
                    TransactionUtil.startTransaction(
                        it.api,
                        UUID.randomUUID().toString(),
                        AppDataConfig.transAmountLong,
                        AppDataConfig.qrReceiptUrl ?: ""
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration in onStart and removal in onStop keep the two calls balanced, so the
        // receiver is active only while the fragment is started.
        val intentFilter = IntentFilter().apply {
            addAction("web-pos")
        }
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app, as on the retail home.
        ContextCompat.registerReceiver(requireActivity(), webPosTransactionReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onStop() {
        super.onStop()
        requireActivity().unregisterReceiver(webPosTransactionReceiver)
    }


    /**
     * Views are destroyed here while the fragment may live on, for example on the back stack.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null  // Clean up the binding to avoid memory leaks
    }

    override fun onResume() {
        super.onResume()
        // LiveData ignores a repeat observe with the same observer and owner, so this is harmless
        // when the observer is already attached.
        AppDataConfig.currentNetworkLatency.observe(viewLifecycleOwner, latencyObserver)
        AppDataConfig.printFromHistory = false
    }
}
