/*
 * Shows this terminal's pay-just-now QR transactions, grouped by day, inside the shared
 * transaction-list container. onViewCreated shows a loader and asks the activity-scoped view model
 * to fetch, passing this fragment as the network callback. Results arrive through the view model's
 * transactions LiveData, which the observer maps with mapPjnTransactions and hands to the
 * container. Either the observer or failed() then dismisses the loader. Tapping a row serializes
 * that item to JSON and opens the result screen, while the bottom navigation and a latency
 * indicator are wired up alongside.
 */
package com.callabex.paymentapp.ui.payJustNow

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.callabex.common.utils.DateUtils
import com.callabex.commonuilib.screens.qr.TransactionLinkList
import com.callabex.commonuilib.uicomponents.BottomNavigation
import com.callabex.paymentapp.R
import com.callabex.paymentapp.databinding.FragmentPjnTransactionHistoryBinding
import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.repository.retrofit.NetworkCallBack
import com.callabex.paymentapp.ui.apms.models.PaymentLinkTransactionsResponse
import com.callabex.paymentapp.ui.payJustNow.models.PjnQrResponseList
import com.callabex.paymentapp.ui.payJustNow.models.TransactionPjnList
import com.callabex.commonuilib.textwatcher.AmountTextWatcher
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ConnectedTerminalConfig
import com.callabex.paymentapp.utils.ConversionUtils
import com.callabex.paymentapp.utils.Navigator
import com.callabex.paymentapp.utils.isPayJustNowEnable
import com.callabex.paymentapp.utils.toCentsWithRemoveCurrencySign
import com.callabex.transactionstate.models.TransactionError
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class PjnTransactionListFragment : Hilt_PjnTransactionListFragment(), NetworkCallBack {

    /**
     * Scoped to the activity, so this fragment shares the view model instance with other fragments
     * of the same activity.
     */
    val jpnViewModel: JpnViewModel by activityViewModels()

    /**
     * Set in onCreateView; every use goes through ?. so calls made without a view do nothing.
     */
    private var binding: FragmentPjnTransactionHistoryBinding? = null

    @Inject
    lateinit var dataStorePref: DataStorePref

    /**
     * Hides the no-record text first so an earlier empty state does not linger, then shows it
     * again only when the mapped list is empty.
     */
    private val observer = Observer<PjnQrResponseList> { list ->
        binding?.tvNoRecord?.visibility = View.GONE
        val transaction = mapPjnTransactions(list).toMutableList()
        if (transaction.isEmpty())
            binding?.tvNoRecord?.visibility = View.VISIBLE

        binding?.transactionListContainer?.setTransactionList(transaction)
        AppDataConfig.mainActivity(requireActivity())?.customLoaderDialog?.dismissDialog()
    }

    /**
     * Feeds the larger of this latency and the current fin network latency into the server health
     * display; skipped when the container has no networkStatus view.
     */
    private val latencyObserver = Observer<Long> {
        binding?.transactionListContainer?.networkStatus?.let { status ->
            ConversionUtils.serversHealth(ConversionUtils.maxValue(it, AppDataConfig.currentFinNetworkLatency.value), status)
        }
    }

    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle? ): View? {
        // Inflates from the fragment's own layoutInflater without a parent, so the container
        // argument is not used.
        binding = FragmentPjnTransactionHistoryBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed.
        AppDataConfig.currentNetworkLatency.observe(viewLifecycleOwner, latencyObserver)

        binding?.transactionListContainer?.bottomNavigation?.setBottomHighlighter(BottomNavigation.BottomEnums.PJN_REPORT)
        binding?.transactionListContainer?.toolbar?.onMenuButtonClicked { AppDataConfig.mainActivity(requireActivity())?.showDrawerOnMenuClick() }

        // Each branch returns early when Navigator.currentDestinationId already matches its
        // target, so tapping the current tab does not navigate again. Home and Sale both lead to
        // the dashboard.
        binding?.transactionListContainer?.bottomNavigation?.setOnClickListener {
            when (it) {
                BottomNavigation.NavigationMenuClick.HomeClick -> {
                    Navigator.currentDestinationId?.let {
                        if(it==R.id.dashboardFragment) return@setOnClickListener
                    }
                    Navigator.navigateToDashboard()
                }
                BottomNavigation.NavigationMenuClick.ReportClick -> {
                    Navigator.currentDestinationId?.let {
                        if(it==R.id.transactionListFragment) return@setOnClickListener
                    }
                    Navigator.navigateToFragTransactionList()
                }
                BottomNavigation.NavigationMenuClick.MessageClick -> {
                    Toast.makeText(requireActivity(), "Feature in progress", Toast.LENGTH_SHORT).show()
                }
                BottomNavigation.NavigationMenuClick.SaleClick -> {
                    Navigator.currentDestinationId?.let {
                        if(it==R.id.dashboardFragment) return@setOnClickListener
                    }
                    Navigator.navigateToDashboard()
                }
                BottomNavigation.NavigationMenuClick.UserClick -> {
                    Navigator.currentDestinationId?.let {
                        if(it==R.id.usersFragment) return@setOnClickListener
                    }
                    Navigator.navigateToUser()
                }
                BottomNavigation.NavigationMenuClick.LinkHistoryClick -> {
                    Navigator.currentDestinationId?.let {
                        if(it==R.id.linkTransactionListFragment) return@setOnClickListener
                    }
                    Navigator.navigateToFragLinkTransactionList()
                }
                BottomNavigation.NavigationMenuClick.PjnHistoryClick -> {
                    Navigator.currentDestinationId?.let {
                        if(it==R.id.pjnTransactionListFragment) return@setOnClickListener
                    }
                    Navigator.navigateToFragPjnTransactionList()
                }
            }
        }

        binding?.transactionListContainer?.bottomNavigation?.isVisibleLinkHistory(AppDataConfig.isSaleWithLink)

        // The loader stays up until the observer receives data or failed() runs.
        AppDataConfig.mainActivity(requireActivity())?.customLoaderDialog?.showDialog("Fetching transactions...", false)

        // This fragment is passed as the NetworkCallBack, so fetch errors come back through
        // failed().
        jpnViewModel.getAllPjnTransactionsList(this)
        jpnViewModel.transactions.observe(viewLifecycleOwner,observer)

        binding?.transactionListContainer?.setItemClick {
            // orderId is cleared first so a previous selection cannot leak through. It is set only
            // for a reference longer than 7 characters that is not "unavailable"; for example
            // "ORD1234" (7 characters) leaves it null.
            AppDataConfig.orderId = null
            if (it.merchant_order_reference_id?.isNotEmpty() == true && it.merchant_order_reference_id.length > 7 &&
                it.merchant_order_reference_id != "unavailable") {
                AppDataConfig.orderId = it.merchant_order_reference_id
            }
            it.amount?.let { amount ->  AppDataConfig.transAmountLong = amount.toCentsWithRemoveCurrencySign() }
            // The whole tapped item travels as JSON under "PjnQrResponseJson", with IsFromHistory
            // set to true.
            val json = Gson().toJson(it)
            val bundle = Bundle()
            Log.d("PjnQrResponseJson",json)
            bundle.putString("PjnQrResponseJson", json)
            bundle.putBoolean("IsFromHistory", true)
            Navigator.navigateToPjnCheckResult(bundle)
        }

        binding?.transactionListContainer?.bottomNavigation?.isEnableJustPayNowLink(isPayJustNowEnable())
    }

    /**
     * Groups payments by the day parsed from createdAt, using the default time zone and locale. It
     * then rewrites each item's createdAt to HH:mm and its amount to a thousands-formatted string
     * with the currency symbol. These changes are made in place on the mapped objects.
     */
    private fun updateAdapter(item: PaymentLinkTransactionsResponse): List<TransactionLinkList> {
        val links = item.payments.map { it.toHistoryPayment() }.groupBy {
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(it.createdAt)
        }.map {
            it.value.forEach { data ->
                data.createdAt = DateUtils.changeDateFormat(
                    data.createdAt, "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"
                )
                data.amount = AmountTextWatcher.getThousandFormattedLong(
                    data.amount.toDouble().toLong(), ConnectedTerminalConfig.currencySymbol
                )
            }
            return@map TransactionLinkList(it.key, it.value)
        }
        return links
    }

    override fun success(requestName: String?, response: Any?) {

    }

    /**
     * stayOnFragment decides the outcome: either the error description replaces the no-record text
     * on this screen, or the main activity handles navigation for the error.
     */
    override fun failed(transactionError: TransactionError, throwable: Throwable?) {
        AppDataConfig.mainActivity(requireActivity())?.customLoaderDialog?.dismissDialog()
        if (transactionError.stayOnFragment) {
            binding?.tvNoRecord?.visibility = View.VISIBLE
            binding?.tvNoRecord?.text = transactionError.errorDescription
        } else {
            AppDataConfig.mainActivity(requireActivity())?.handleErrorNavigation(transactionError)
        }
    }

    /**
     * Keeps only items whose metadata terminal_serial_number equals the connected terminal's
     * serial, or "N/A" when that serial is null. The day key comes from the first 10 characters of
     * created, read in UTC. displayHour reads the full timestamp as UTC and prints it in
     * Johannesburg time. For example, T22:30:00 shows as 00:30 but stays under the earlier UTC
     * day.
     */
    private fun mapPjnTransactions(response: PjnQrResponseList):  List<TransactionPjnList> {
        val utcTimeZone = TimeZone.getTimeZone("UTC")
        val saTimeZone = TimeZone.getTimeZone("Africa/Johannesburg")
        val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).apply {
            timeZone = utcTimeZone
        }
        val timeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).apply {
            timeZone = utcTimeZone
        }
        val outputFormat = SimpleDateFormat("HH:mm", Locale.getDefault()).apply {
            timeZone = saTimeZone
        }

        // groupBy keeps days in first-seen order and items in their original order within each
        // day. The result is therefore ordered as the response is, with no separate sort.
        return response.data
            .filter { items ->
                return@filter items.metadata?.get("terminal_serial_number") == (ConnectedTerminalConfig.funConnectTerminalInfo().serialNumber?:"N/A")
            }.map { items ->
                val date = dayFormat.parse(items.created?.substring(0, 10))
                // copy leaves the response items unchanged. Each copy is paired with its day, and
                // the pair is split again after grouping.
                items.copy(
                    amount = items.amount?.let { amount ->
                        AmountTextWatcher.getThousandFormattedLong(amount.toLong(), ConnectedTerminalConfig.currencySymbol)
                    },
                    displayHour = outputFormat.format(timeFormat.parse(items.created))
                ) to date
            }.groupBy { items -> items.second }
            .map { (day, items) -> TransactionPjnList(day ?: Date(), items.map { it.first }) }
    }
}
