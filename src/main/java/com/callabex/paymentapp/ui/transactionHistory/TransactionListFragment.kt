/*
 * Shows the terminal's transaction history as day-grouped lists and sends taps on to the detail,
 * refund, filter, end-of-day and other screens. onViewCreated reads filter state from the fragment
 * arguments, wires the listeners, starts a fetch with transactionApiCall and observes
 * viewModel.transactions. Each list the observer gets goes through dataListCall, which groups it
 * by calendar day in updateAdapter before handing it to the container view. The fragment passes
 * itself to the view model as the network callback, so failures come back to failed, and a session
 * refresh comes back to sessionRefreshSuccess, which repeats the fetch. isFilters and filterData
 * are the shared state that decide which query parameters a fetch sends, and a loader dialog shown
 * before each fetch is dismissed when a result, failure or refresh arrives.
 */
package com.callabex.paymentapp.ui.transactionHistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callabex.common.model.ErrorCode
import com.callabex.commonuilib.screens.transaction.TransactionDateAdapter.TransactionItemClick.MainRowCLick
import com.callabex.commonuilib.screens.transaction.TransactionDateAdapter.TransactionItemClick.RefundRowClick
import com.callabex.commonuilib.screens.transaction.TransactionDateAdapter.TransactionItemClick.SendRowClick
import com.callabex.commonuilib.screens.transaction.TransactionFiltersScreen.FilterData
import com.callabex.commonuilib.screens.transaction.TransactionItem
import com.callabex.commonuilib.screens.transaction.TransactionList
import com.callabex.commonuilib.screens.transaction.TransactionListScreen.ClickEvent.ClearFilter
import com.callabex.commonuilib.screens.transaction.TransactionListScreen.ClickEvent.EndOfDay
import com.callabex.commonuilib.screens.transaction.TransactionListScreen.ClickEvent.RepopulateFilters
import com.callabex.commonuilib.uicomponents.BottomNavigation
import com.callabex.commonuilib.uicomponents.BottomNavigation.NavigationMenuClick.HomeClick
import com.callabex.commonuilib.uicomponents.BottomNavigation.NavigationMenuClick.LinkHistoryClick
import com.callabex.commonuilib.uicomponents.BottomNavigation.NavigationMenuClick.MessageClick
import com.callabex.commonuilib.uicomponents.BottomNavigation.NavigationMenuClick.PjnHistoryClick
import com.callabex.commonuilib.uicomponents.BottomNavigation.NavigationMenuClick.ReportClick
import com.callabex.commonuilib.uicomponents.BottomNavigation.NavigationMenuClick.SaleClick
import com.callabex.commonuilib.uicomponents.BottomNavigation.NavigationMenuClick.UserClick
import com.callabex.paymentapp.R
import com.callabex.paymentapp.databinding.FragmentTransactionListBinding
import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.repository.retrofit.NetworkCallBack
import com.callabex.paymentapp.repository.retrofit.SessionRefreshCallBack
import com.callabex.commonuilib.textwatcher.AmountTextWatcher
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ConnectedTerminalConfig
import com.callabex.paymentapp.utils.ConversionUtils
import com.callabex.paymentapp.utils.Navigator
import com.callabex.paymentapp.utils.isPayJustNowEnable
import com.callabex.terminal_api.Api
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.network.model.callabex_session.Session
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class TransactionListFragment : Hilt_TransactionListFragment(), NetworkCallBack , SessionRefreshCallBack {

    /**
     * Set from the arguments and cleared by ClearFilter; when true, transactionApiCall builds its
     * query from filterData instead of sending an unfiltered request.
     */
    private var isFilters = false
    /**
     * Parsed from the JSON in the arguments, and turned back into JSON by showFilterFragment so
     * the filter screen opens with the current selection.
     */
    private var filterData: FilterData? = null


    @Inject
    lateinit var api: Api

    @Inject
    lateinit var dataStorePref: DataStorePref
    private val viewModel: TransactionListViewModel by viewModels()
    @Inject
    lateinit var appDataConfigInstance: AppDataConfig
    /**
     * Nulled in onDestroyView, and every use goes through a safe call, so callbacks that arrive
     * after the view is gone leave the layout alone.
     */
    private var binding: FragmentTransactionListBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentTransactionListBinding.inflate(inflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * True only when the adapter has items and the last completely visible position is the final
     * index; with 25 items that means position 24 is fully on screen. The layout manager is cast
     * to LinearLayoutManager, so it must be one.
     */
    private fun isLastItemDisplaying(recyclerView: RecyclerView): Boolean {
        if (recyclerView.adapter?.itemCount != 0) {
            val lastVisibleItemPosition =
                (recyclerView.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
            if (lastVisibleItemPosition != RecyclerView.NO_POSITION) {
                if (lastVisibleItemPosition == recyclerView.adapter!!.itemCount - 1) return true
            }
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.transHistContainer?.bottomNavigation?.isVisibleLinkHistory(
            AppDataConfig.isSaleWithLink
        )
        // These shared receipt flags and the selected item are reset every time the view is
        // created, so values set elsewhere do not carry into this screen.
        AppDataConfig.isOriginalMerchantReceipt = false
        AppDataConfig.isOriginalCustomerReceipt = false
        AppDataConfig.momoSelectedItem = null
        // Reads the flag and the filter JSON under the keys "isFilters" and "filterData"; when
        // there are no arguments, both fields keep their previous values.
        arguments?.let {
            isFilters = it.getBoolean("isFilters", false)
            val filterDataString = it.getString("filterData", "")
            filterData =
                Gson().fromJson(filterDataString, FilterData::class.java)
        }

        binding?.transHistContainer?.toolbar?.onMenuButtonClicked {
            AppDataConfig.mainActivity(requireActivity())?.showDrawerOnMenuClick()
        }

        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed, even though the
        // fragment lives on.
        AppDataConfig.currentNetworkLatency.observe(viewLifecycleOwner, latencyObserver)

        binding?.transHistContainer?.setOnEventClickedListener {
            when (it) {
                RepopulateFilters -> {
                    showFilterFragment()
                }
                // Both branches reload; when filters were active, they are dropped first, so the
                // reload takes the unfiltered path in transactionApiCall.
                ClearFilter -> {
                    if (isFilters) {
                        isFilters = false
                        filterData = null
                        transactionApiCall()
                    } else {
                        transactionApiCall()
                    }
                }
                EndOfDay -> {
                    Navigator.navigateToFragEOD()
                }
                else -> {}
            }
        }
        // The fetch starts before the observer is attached; LiveData keeps its latest value and
        // passes it on once observation begins, so a fast result is still shown.
        transactionApiCall()
        viewModel.transactions.observe(viewLifecycleOwner, observer)
        // A keyboard search sends only the amount plus the base parameters from currentHashMap,
        // whatever filters are set, and uses this fragment as the callback.
        binding?.transHistContainer?.setSearchOnKeyboardListener { amount ->
            AppDataConfig.mainActivity(requireActivity())?.customLoaderDialog?.showDialog(
                    resources.getString(R.string.loading_transactions), false
                )
            viewModel.getTransactionsFromServer(currentHashMap(amount = amount), this)
        }
        binding?.transHistContainer?.adapter?.setItemClick { itemClickType, itemObject ->
            when (itemClickType) {
                is MainRowCLick -> {
                    // The whole tapped item is sent to the detail screen as JSON under
                    // SEND_DATA_TO_OUTCOME.
                    with(Bundle()) {
                        putString(
                            "SEND_DATA_TO_OUTCOME",
                            Gson().toJson(itemObject)
                        )
                        Navigator.navigateToTransactionDetail(this@with)
                    }
                }
                is RefundRowClick -> {
                    // The refundable amount is the transaction amount minus the other amount, e.g.
                    // 1500 - 200 = 1300. It is stored in AppDataConfig and also put in the bundle,
                    // both raw and formatted with the terminal's currency symbol.
                    val transAmount: Long = itemObject.longTranAmount - itemObject.longOtherAmount
                    AppDataConfig.transAmountLong = transAmount
                    with(Bundle()) {
                        putString("amountLong", transAmount.toString())
                        putString(
                            "amountFormatted",
                            AmountTextWatcher.getThousandFormattedLong(
                                transAmount,
                                ConnectedTerminalConfig.currencySymbol
                            )
                        )
                        putString("transId", itemObject.transId)
                        Navigator.navigateToFragOtpPopup(this)
                    }
                }
                is SendRowClick -> {
                    Toast.makeText(
                        requireContext(),
                        resources.getText(R.string.feature_in_progress),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                else -> {

                }
            }
        }
        binding?.transHistContainer?.filter?.setOnClickListener {
            showFilterFragment()
        }

        // Marks REPORT as the current tab; each branch below returns early when the navigator is
        // already on its destination, so a tap on the current tab does not push a duplicate
        // screen.
        binding?.transHistContainer?.bottomNavigation?.setBottomHighlighter(BottomNavigation.BottomEnums.REPORT)
        binding?.transHistContainer?.bottomNavigation?.setOnClickListener {
            when (it) {
                // Home and Sale both lead to the dashboard.
                HomeClick -> {
                    if (Navigator.currentDestinationId == R.id.dashboardFragment) return@setOnClickListener
                    Navigator.navigateToDashboard()
                }
                SaleClick -> {
                    if (Navigator.currentDestinationId == R.id.dashboardFragment) return@setOnClickListener
                    Navigator.navigateToDashboard()
                }
                MessageClick -> {
                    Toast.makeText(
                        requireActivity(),
                        "Feature in progress",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                ReportClick -> {
                    if (Navigator.currentDestinationId == R.id.transactionListFragment) return@setOnClickListener
                    Navigator.navigateToFragTransactionList()
                }
                UserClick -> {
                    if (Navigator.currentDestinationId == R.id.usersFragment) return@setOnClickListener
                    Navigator.navigateToUser()
                }
                LinkHistoryClick -> {
                    if (Navigator.currentDestinationId == R.id.linkTransactionListFragment) return@setOnClickListener
                    Navigator.navigateToFragLinkTransactionList()
                }
                PjnHistoryClick -> {
                    if (Navigator.currentDestinationId == R.id.pjnTransactionListFragment) return@setOnClickListener
                    Navigator.navigateToFragPjnTransactionList()
                }
            }
        }
        binding?.transHistContainer?.bottomNavigation?.isEnableJustPayNowLink(
            isPayJustNowEnable()
        )
    }

    /**
     * The filter key is added only when a filter exists, so the filter screen gets an empty bundle
     * the first time.
     */
    private fun showFilterFragment() {
        val bundle = Bundle()
        if (filterData != null) {
            bundle.putString(
                "filterKey", Gson().toJson(filterData)
            )
        }
        Navigator.navigateToTransactionFilter(bundle)
    }

    private fun transactionApiCall() {
        // When isFilters is true but filterData is null, neither branch runs, so no loader is
        // shown and no request is sent.
        if (isFilters) {
            if (filterData != null) {
                var amount: String? = null
                var type: String? = null
                var dateFrom: String? = null
                var dateTo: String? = null

                // Each filter group adds its parameter only when its enabled flag is true; a
                // disabled group stays null and is left out of the query by currentHashMap.
                if (filterData?.amountFilter?.isAmountEnable == true) {
                    amount = filterData?.amountFilter?.amountLong.toString()
                }

                if (filterData?.typeFilter?.isTypeEnabled == true) {
                    // An enabled type filter always sends the fixed value goods_and_services,
                    // whichever type was picked.
                    type = "goods_and_services"
                }
                if (filterData?.dateFilter?.isDateEnabled == true) {
                    dateFrom = filterData?.dateFilter?.startDate.toString()
                    dateTo = filterData?.dateFilter?.endDate.toString()
                }

                AppDataConfig.mainActivity(requireActivity())?.customLoaderDialog?.showDialog(
                        resources.getString(R.string.loading_transactions), false
                    )
                // A request is sent only while callabexAccessToken is empty. The loader is shown
                // before this check.
                if (AppDataConfig.callabexAccessToken == "") {
                    if (filterData?.dateFilter?.isDateEnabled == true) {
                        // Dates are reformatted only on the request path, with true for the start
                        // bound and false for the end bound.
                        dateFrom = AppDataConfig.convertTimeToExiFormat(dateFrom, true)
                        dateTo = AppDataConfig.convertTimeToExiFormat(dateTo, false)
                    }
                    viewModel.getTransactionsFromServer(
                        currentHashMap(
                            amount = amount,
                            type = type,
                            startDate = dateFrom,
                            endDate = dateTo,
                            rrn = filterData?.rrn?.rrn
                        ),
                        this
                    )
                }
                else {
                    if (filterData?.transType?.isTypeSelected == true) {
                        filterData?.transType?.typeName
                    }
                    if (filterData?.cardNumber?.isCardNumber == true) {
                        filterData?.cardNumber?.cardNumber
                    }
                    if (filterData?.rrn?.isRRN == true) {
                        filterData?.rrn?.rrn
                    }
                    if (filterData?.mobileNumber?.isMobileNumber == true) {
                        filterData?.mobileNumber?.mobileNumber
                    }
                    // On this path the container is switched to multiple-filters mode and the
                    // loader is dismissed without a request.
                    binding?.transHistContainer?.enableMultipleFiltersMode()
                    cancelDialogCall()
                }
            }
        } else {
            // Unfiltered fetch: the loader is shown, then either a request with only the base
            // parameters is sent or the loader is dismissed at once.
            AppDataConfig.mainActivity(requireActivity())?.customLoaderDialog?.showDialog(
                    resources.getString(R.string.loading_transactions), false
                )
            if (AppDataConfig.callabexAccessToken == "") {
                viewModel.getTransactionsFromServer(currentHashMap(), this)
            } else {
                cancelDialogCall()
            }
        }
    }

    /**
     * Builds the query map: the fixed parameters limit 25 and offset 1, the connected terminal's
     * serial number, and each optional value only when it is non-null. A call with no arguments
     * therefore yields exactly three keys, and one with an amount of "500" yields four.
     */
    private fun currentHashMap(
        amount: String? = null,
        type: String? = null,
        startDate: String? = null,
        endDate: String? = null,
        rrn: String? = null
    ): HashMap<String, Any> {
        val hashMapRequest = HashMap<String, Any>()
        hashMapRequest.run {
            put("limit", 25)
            put("offset", 1)
            put(
                "terminal-manufacturer-serial",
                ConnectedTerminalConfig.funConnectTerminalInfo().serialNumber.toString()
            )
            amount?.let { this["amount"] = it }
            type?.let { this["type"] = it }
            startDate?.let { this["transaction-date-from"] = it }
            endDate?.let { this["transaction-date-to"] = it }
            rrn?.let { this["rrn"] = it }
        }
        return hashMapRequest
    }

    /**
     * Every list that viewModel.transactions emits, including an empty one, is rendered by
     * dataListCall.
     */
    private val observer = Observer<List<TransactionItem>> {
        dataListCall(it)
    }
    /**
     * Passes the larger of this latency and the current financial network latency to
     * serversHealth, along with the network status view, so the indicator follows the slower of
     * the two.
     */
    private val latencyObserver = Observer<Long> {
        binding?.transHistContainer?.networkStatus?.let { it1 ->
            ConversionUtils.serversHealth(
                ConversionUtils.maxValue(
                    it,
                    AppDataConfig.currentFinNetworkLatency.value
                ), it1
            )
        }
    }

    /**
     * Shared between updateAdapter and isWithinDateGroup; it holds the date of the group being
     * built, and isWithinDateGroup compares against it.
     */
    private var currentDate: Date = Date()

    /**
     * A null or empty list shows the no-record state, which failed relies on by passing null. In
     * both cases the loader is dismissed afterward.
     */
    private fun dataListCall(transactionList: List<TransactionItem>?) {
        if (!transactionList.isNullOrEmpty()) {
            binding?.transHistContainer?.setList(updateAdapter(transactionList), "")
        } else {
            binding?.transHistContainer?.noRecordFound()
        }
        cancelDialogCall()
    }

    // group consecutive transactions by day
    private fun updateAdapter(contentItems: List<TransactionItem>): ArrayList<TransactionList> {
        // Groups consecutive items that fall on the same calendar day; items of one day that are
        // not next to each other form separate groups.
        var transactionItems = ArrayList<TransactionItem>()
        val mainList = ArrayList<TransactionList>()
        // Needs a non-empty list, which dataListCall ensures. An item with a null date counts as
        // now. Example: dates Mon 10:00, Mon 09:00, Sun 20:00 give currentDate Mon, so the first
        // two items form one group, then Sun closes it and starts a second group.
        currentDate = contentItems[0].transDate ?: Date()
        for (i in contentItems.indices) {
            // The left side always compares currentDate with itself and is true, so this branch is
            // taken exactly when the item falls on currentDate's day.
            if (isWithinDateGroup(currentDate) == isWithinDateGroup(contentItems[i].transDate ?: Date())) {
                transactionItems.add(contentItems[i])
            } else {
                // The finished group keeps its item list; a new list is made afterward, so groups
                // never share one.
                val transaction = TransactionList(currentDate, transactionItems)
                mainList.add(transaction)
                transactionItems = ArrayList()
                currentDate = contentItems[i].transDate ?: Date()
                transactionItems.add(contentItems[i])
            }
        }
        // The last group is closed after the loop, since only a change of day closes a group
        // inside it.
        if (transactionItems.size > 0) {
            val transaction = TransactionList(currentDate, transactionItems)
            mainList.add(transaction)
        }
        return mainList
    }

    // true when date falls on the same day as currentDate
    private fun isWithinDateGroup(date: Date): Boolean {
        // Both dates are read through Calendar.getInstance, so they are compared in the device's
        // default time zone and locale; year, month and day of month must all match.
        val dateToCompareCalendar = Calendar.getInstance()
        dateToCompareCalendar.time = currentDate
        val itemDateCalendar = Calendar.getInstance()
        itemDateCalendar.time = date

        val sameYear = dateToCompareCalendar[Calendar.YEAR] == itemDateCalendar[Calendar.YEAR]
        val sameMonth = dateToCompareCalendar[Calendar.MONTH] == itemDateCalendar[Calendar.MONTH]
        val sameDate = dateToCompareCalendar[Calendar.DATE] == itemDateCalendar[Calendar.DATE]
        return (sameYear && sameMonth && sameDate)
    }


    // loader dialog cancel method
    private fun cancelDialogCall() {
        // Dismisses the loader shown before a fetch; the same call is used by the success,
        // failure, no-request and session-refresh paths.
        AppDataConfig.mainActivity(requireActivity())?.customLoaderDialog?.dismissDialog()
    }

    override fun success(requestName: String?, response: Any?) {

    }

    /**
     * An unauthorized error leads to the activation screen and skips rendering; any other error
     * shows the no-record state and then lets the main activity handle navigation for that error.
     */
    override fun failed(transactionError: TransactionError, throwable: Throwable?) {
        if (transactionError.errorCode == ErrorCode.CODE_UNAUTHORIZED) {
            Navigator.navigateToActivate()
            return
        }
        dataListCall(null)
        AppDataConfig.mainActivity(requireActivity())?.handleErrorNavigation(transactionError)
    }

    /**
     * After a session refresh, the loader is dismissed, the new session is handed to the main
     * activity, and transactionApiCall runs again with the current filter state, which shows the
     * loader again.
     */
    override fun sessionRefreshSuccess(api: Api, requestName: String?, session: Session) {
        cancelDialogCall()
        AppDataConfig.mainActivity(requireActivity())?.updateSessionInfo(session)
        transactionApiCall()
    }

    /**
     * When no session can be obtained, the error goes to the main activity's error navigation.
     */
    override fun sessionNotAvailable(transactionError: TransactionError) {
        AppDataConfig.mainActivity(requireActivity())?.handleErrorNavigation(transactionError)
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the reload, so one request to refresh causes exactly one
        // fetch on resume.
        if (AppDataConfig.isRefreshRequired) {
            AppDataConfig.isRefreshRequired = false
            transactionApiCall()
        }
    }
}
