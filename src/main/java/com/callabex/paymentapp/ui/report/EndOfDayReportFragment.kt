/*
 * Shows the terminal's stored end-of-day reports and builds a new one from server data on request.
 * When the view is created, startDate is filled from the last EOD time kept in DataStorePref. Two
 * view-model streams are observed, and the screen and bottom-navigation clicks are wired. A
 * new-report click converts startDate and the current time to UTC and asks the view model for up
 * to 200 transactions. The eodList observer then saves the result, stores the current time as the
 * next start, logs a summary and opens the report popup. Stored reports arrive through
 * eodTransItem, are decoded off the main thread and handed to the list view, while the
 * NetworkCallBack and SessionRefreshCallBack methods dismiss the loader, route errors to the main
 * activity or re-run the listing.
 */
package com.callabex.paymentapp.ui.report

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.callabex.commonuilib.screens.reports.EndOfDay
import com.callabex.commonuilib.screens.reports.EndOfDayScreen
import com.callabex.commonuilib.screens.reports.EndOfDayTrans
import com.callabex.commonuilib.uicomponents.BottomNavigation
import com.callabex.logging.Level
import com.callabex.logging.LoggingUtils
import com.callabex.paymentapp.R
import com.callabex.paymentapp.databinding.FragmentEndOfReportBinding
import com.callabex.paymentapp.repository.Repository
import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.repository.localstorage.db.entities.EodTransItem
import com.callabex.paymentapp.repository.model.network.eod.EodInput
import com.callabex.paymentapp.repository.retrofit.NetworkCallBack
import com.callabex.paymentapp.repository.retrofit.SessionRefreshCallBack
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ConnectedTerminalConfig
import com.callabex.paymentapp.utils.ConversionUtils
import com.callabex.paymentapp.utils.Navigator
import com.callabex.paymentapp.utils.isPayJustNowEnable
import com.callabex.paymentapp.utils.dialogs.CustomConfirmDialog
import com.callabex.terminal_api.Api
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.network.model.callabex_session.Session
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

/**
 * Hilt injects repository, api and dataStorePref into this fragment; they are lateinit, so reading
 * one before injection throws UninitializedPropertyAccessException.
 */
@AndroidEntryPoint(Fragment::class)
class EndOfDayReportFragment : Hilt_EndOfDayReportFragment(), NetworkCallBack,  SessionRefreshCallBack {

    //region === DI Variable, Binding Variable and ViewModels ===
    @Inject
    lateinit var repository: Repository

    @Inject
    lateinit var api: Api

    @Inject
    lateinit var dataStorePref: DataStorePref

    /**
     * Assigned in onCreateView; the click handlers, observers and dataListCall all read it, so
     * none of them may run before the view exists.
     */
    lateinit var binding: FragmentEndOfReportBinding
    /**
     * Scoped to this fragment through viewModels(), so eodList and eodTransItem keep their values
     * across view recreation while the fragment lives.
     */
    private val viewModel: EndOfDayViewModel by viewModels()
    /**
     * Start of the next report range, held as device local time in the pattern
     * yyyy-MM-dd'T'HH:mm:ss.SSS'Z', where the Z is a literal character. It stays null until the
     * stored last EOD time arrives or the first new-report click fills it.
     */
    var startDate : String? = null
    /**
     * Set only by the first new-report click when no start was known; once it is non-null, later
     * clicks take the branch that always ends at the current time.
     */
    private var endDate : String? = null
    //endregion

    //region === Fragment Lifecycle Methods ===
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentEndOfReportBinding.inflate(inflater)
        return binding.root
    }

    //endregion

    //region === /*Initialize View and set Listeners & call ViewModel*/ ===
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Opens the main activity's drawer; nothing happens when AppDataConfig.mainActivity
        // returns null for the host activity.
        binding.endOfDayReportContainer.toolbar.onMenuButtonClicked {
            val baseMainActivity = AppDataConfig.mainActivity(requireActivity())
            baseMainActivity?.showDrawerOnMenuClick()
        }

        // Runs on the fragment's lifecycle rather than the view's. Each emission of the stored
        // last EOD time replaces startDate, so once the eodList observer stores a new time, the
        // next report starts where the previous one ended. An empty stored value leaves startDate
        // unchanged.
        lifecycleScope.launch {
            dataStorePref.getLastEODDate.collectLatest { value ->
                value.let {
                    if (value.isNotEmpty()) {
                        // A stored time two or more calendar days back is clamped to yesterday's
                        // midnight, so the range never reaches further back than that; a null
                        // result counts as not older. For example, if today is day 10, a value on
                        // day 9 is kept and a value on day 8 becomes day 9 at 00:00.
                        startDate = if (isDateOlderThanYesterday(value) == true) {
                            getMidnightOfYesterday()
                        } else {
                            value
                        }
                    }
                }
            }
        }

        // eodList carries the server result for a newly requested report, and eodTransItem carries
        // the reports already saved in the local database.
        viewModel.eodList.observe(viewLifecycleOwner, observer)
        viewModel.eodTransItem.observe(viewLifecycleOwner, observerDB)

        binding.endOfDayReportContainer.setOnClickEventListener {
            when (it) {
                EndOfDayScreen.ClickEvent.NewReportClick -> {
                    val eodInput = EodInput()
                    eodInput.manufacturerSerialNumber = ConnectedTerminalConfig.funConnectTerminalInfo().serialNumber.toString()
                    // This branch runs only when no last EOD date was stored. Its range is
                    // yesterday 00:00 to now, converted from local time to UTC before sending. It
                    // also sets endDate, so later clicks in this view take the else branch.
                    if (startDate.isNullOrEmpty() && endDate == null) {
                        startDate = getMidnightOfYesterday()
                        endDate = getCurrentDateTime()
                        eodListingCall(
                            convertDate(startDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", true),
                            convertDate(endDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", true)
                        )
                    } else {
                        // The start comes from the stored last EOD time, or its clamp, and is
                        // shifted from local time to UTC before being sent.
                        val strStartDate = convertDate(
                            startDate,
                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", true
                        )

                        val strEndDate = convertDate(
                            getCurrentDateTime(),
                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", true
                        ) // we always Pass EndData == getCurrentDateTime()

                        eodListingCall(
                            startDate = strStartDate,
                            endDate = strEndDate
                        )
                    }
                }

                is EndOfDayScreen.ClickEvent.SelectionCLick -> {
                    // The selected stored report travels as JSON. simplePrint is false here and
                    // true when the eodList observer opens a freshly generated report.
                    val data = Bundle().apply {
                        putString("reportItem",Gson().toJson(it.item))
                        putBoolean("simplePrint",false)
                    }
                    Navigator.navigateToReportDetailPopup(data)
                }

                EndOfDayScreen.ClickEvent.TransactionList -> {
                    Navigator.navigateToFragTransactionList()
                }
            }
        }

        // No bottom tab is highlighted while this screen is shown.
        binding.endOfDayReportContainer.bottomNavigation.setBottomHighlighter(BottomNavigation.BottomEnums.NONE)

        // This is update the LinkPayment Icon On BottomNavigation
        viewLifecycleOwner.lifecycleScope.launch {
            // Shows or hides the link-history entry according to the stored link-sale config; it
            // is tied to the view lifecycle, so collection stops with the view.
            dataStorePref.getSaleWithLinkConfig.collectLatest { value ->
                value.let {
                    binding.endOfDayReportContainer.bottomNavigation.isVisibleLinkHistory(it)
                }
            }
        }

        binding.endOfDayReportContainer.bottomNavigation.setOnClickListener {
            when (it) {
                // Each navigation branch returns early when the current destination already is its
                // target, so tapping the active entry does not push a duplicate. Home and Sale
                // both lead to the dashboard.
                BottomNavigation.NavigationMenuClick.HomeClick -> {
                    val destinationId = Navigator.currentDestinationId
                    if (destinationId == R.id.dashboardFragment) return@setOnClickListener
                    Navigator.navigateToDashboard()
                }

                BottomNavigation.NavigationMenuClick.SaleClick -> {
                    val destinationId = Navigator.currentDestinationId
                    if (destinationId == R.id.dashboardFragment) return@setOnClickListener
                    Navigator.navigateToDashboard()
                }

                BottomNavigation.NavigationMenuClick.MessageClick -> {
                    Toast.makeText(requireActivity(), "Feature in progress", Toast.LENGTH_SHORT).show()
                }

                BottomNavigation.NavigationMenuClick.ReportClick -> {
                    val destinationId = Navigator.currentDestinationId
                    if (destinationId == R.id.transactionListFragment) return@setOnClickListener
                    Navigator.navigateToFragTransactionList()
                }

                BottomNavigation.NavigationMenuClick.UserClick -> {
                    val destinationId = Navigator.currentDestinationId
                    if (destinationId == R.id.usersFragment) return@setOnClickListener
                    Navigator.navigateToUser()
                }

                BottomNavigation.NavigationMenuClick.LinkHistoryClick -> {
                    val destinationId = Navigator.currentDestinationId
                    if (destinationId == R.id.linkTransactionListFragment) return@setOnClickListener
                    Navigator.navigateToFragLinkTransactionList()
                }
                BottomNavigation.NavigationMenuClick.PjnHistoryClick -> {
                    val destinationId = Navigator.currentDestinationId
                    if (destinationId == R.id.pjnTransactionListFragment) return@setOnClickListener
                    Navigator.navigateToFragPjnTransactionList()
                }
            }
        }

        // Updates the network status indicator each time the latency LiveData changes;
        // latencyObserver combines the value with currentFinNetworkLatency.
        AppDataConfig.currentNetworkLatency.observe(viewLifecycleOwner,latencyObserver)

        //region show or hide the Pay Just Now link on the bottom navigation
        binding.endOfDayReportContainer?.bottomNavigation?.isEnableJustPayNowLink(isPayJustNowEnable())
        //endregion

    }
    //endregion

    //region ==== sendResponseToServer ====
    private fun sendResponseToServer(transactionList: EndOfDayTrans?) {
        // Builds a one-line summary of the EOD request and records it at INFO level through
        // LoggingUtils.insertNewEntry. The branch depends on whether the view model holds a
        // result. Both branches print the range from startDate to a fresh current time in local
        // yyyy-MM-dd HH:mm form, dropping seconds and milliseconds, so 14:05:30.123Z prints as
        // 14:05.
        val message = if (viewModel.eodList.value != null) {
            // Null when any link from endOfDayReport down to the transactions list is missing.
            val totalTransCount = transactionList?.endOfDayReport?.reportDetails?.transactions?.size
            val startDateStr = convertDate(this.startDate , "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" , "yyyy-MM-dd HH:mm", false)
            val endDateStr   = convertDate(this.getCurrentDateTime() , "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" , "yyyy-MM-dd HH:mm", false)
             "Total :${totalTransCount} transactions were found between ${startDateStr} and  ${endDateStr} as part of EOD"
        } else {
            val startDateStr = convertDate(this.startDate , "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" , "yyyy-MM-dd HH:mm", false)
            val endDateStr   = convertDate(this.getCurrentDateTime() , "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" , "yyyy-MM-dd HH:mm", false)
             "No transactions were found between ${startDateStr} and  ${endDateStr} to generate an EOD"
        }

        LoggingUtils.insertNewEntry(
            requireActivity(),
            repository.appInfo,
            Level.INFO, "EOD Request",
            message
        )
    }
    //endregion

    //region === eodListingCall from both location (last eod or new eod) ===
    private fun eodListingCall(
        startDate : String? = null,
        endDate: String? =null
    ) {
        // Shows the loader before the request. The view model reports back through success,
        // failed, sessionNotAvailable or sessionRefreshSuccess because this fragment is passed as
        // the callback, and those methods dismiss the loader or reissue the call.
        val baseMainActivity = AppDataConfig.mainActivity(requireActivity())
        baseMainActivity?.customLoaderDialog?.showDialog(resources.getString(R.string.loading_transactions),false)
        viewModel.getTransactionsFromServer(currentHashMap(startDate = startDate, endDate = endDate),this)
    }
    //endregion

    //region === Insert Request to Eod Database and listen livedata ===
    private val observerDB = androidx.lifecycle.Observer<List<EodTransItem>> {
        when (it) {
            else -> {
                // Decodes each stored row's eodJson with Gson on the IO dispatcher and maps it to
                // the screen model, using the row id as ref. The resulting list is then passed to
                // dataListCall back on the main dispatcher of lifecycleScope. An empty table
                // yields an empty list, which dataListCall reports as no records.
                this.viewLifecycleOwner.lifecycleScope.launch {
                    val data = withContext(Dispatchers.IO) {
                        // Map each stored EOD record to the report model
                        val transactionList: MutableList<EndOfDay.EndOfDayReport> = mutableListOf()
                        if (it.isNotEmpty()){
                            it.forEach {
                                val data = Gson().fromJson(it.eodJson, EndOfDayTrans::class.java)
                                transactionList.add(mapEndOfDayTransToEndOfDayReport(data, it.id.toString()))
                            }
                        }
                        // Newest records first
                        transactionList.reversed()
                    }

                    dataListCall(data)
                }
            }
        }
    }

    private val observer = androidx.lifecycle.Observer<EndOfDayTrans?> {
        when(it){
            else->{
                // Reads the view model's current value, which is the one just emitted. A non-null
                // result is treated as a generated report: its range is stamped in local minute
                // form and it is saved to the database. The current time then becomes the stored
                // last EOD time, and the collector in onViewCreated copies it back into startDate.
                if (viewModel.eodList.value != null) {
                    it?.endOfDayReport?.reportDetails?.let {
                        // toTimeStamp takes a fresh current time, so it can be slightly later than
                        // the end time that was sent in the request.
                        it.fromTimeStamp = convertDate(this.startDate, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" , "yyyy-MM-dd HH:mm", false)
                        it.toTimeStamp   = convertDate(this.getCurrentDateTime() , "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" , "yyyy-MM-dd HH:mm", false)
                    }

                    it?.let {
                        viewModel.insertEODInDB(it)
                    }
                    // The store is launched and not awaited, so the popup navigation below does
                    // not wait for the new time to be persisted.
                    lifecycleScope.launch {
                        dataStorePref.storeLastEodDate(getCurrentDateTime())
                    }
                    sendResponseToServer(it)
                    // The popup receives the whole endOfDayReport as JSON, with simplePrint set to
                    // true.
                    val data = Bundle().apply {
                        Log.d("EOD" ," ${Gson().toJson(it?.endOfDayReport)}")
                        putString("reportItem",Gson().toJson(it?.endOfDayReport))
                        putBoolean("simplePrint",true)
                    }
                    Navigator.navigateToReportDetailPopup(data)
                }else{
                    // A null result is still logged. A one-button alert then says there was
                    // nothing to report; it is made non-cancellable, and its click handler
                    // dismisses it.
                    sendResponseToServer(it)
                    val guidDialog = CustomConfirmDialog(requireActivity(),
                        "Alert","There are no transactions available to create the end of day report." ,
                        false,
                        positiveButtonText ="Close"
                        )
                    guidDialog.setCancellable(false)
                    guidDialog.setDialogClick {
                        guidDialog.dismissDialog()
                    }
                }
            }
        }
    }
    //endregion

    //region dataListCall
    internal fun dataListCall(transactionList: List<EndOfDay.EndOfDayReport>?) {
        // For a null or empty list only noRecordFound(false) is called, and the previously set
        // list is left in place; otherwise the list is set first and noRecordFound(true) follows.
        if (transactionList.isNullOrEmpty()) {
            binding.endOfDayReportContainer.noRecordFound(false)
        } else {
            binding.endOfDayReportContainer.setEndOfDayList(transactionList,true)
            binding.endOfDayReportContainer.noRecordFound(true)
        }
    }
    //endregion

    //region ===/*Handle Success and Failure call*/===
    override fun success(requestName: String?, response: Any?) {
        // RefreshEODList re-runs the listing without dates, which shows the loader again instead
        // of dismissing it. Every other request name, AutoPrint included, only dismisses the
        // loader.
        when(requestName){
            "RefreshEODList" ->{
                eodListingCall()
            }
            "AutoPrint" ->{
                cancelDialogCall()
            }else->{
            cancelDialogCall()
        }
        }
    }

    //region === Request parameters for the EOD transaction listing ===
    private fun currentHashMap(
        startDate: String? = null,
        endDate: String? = null
    ): HashMap<String, Any> {
        // Asks for at most 200 transactions for the connected terminal's serial. The date keys are
        // added only when a value is given, so the no-argument calls from success and
        // sessionRefreshSuccess send no date range at all.
        val hashMapRequest = HashMap<String, Any>()
        hashMapRequest["limit"] = 200
        hashMapRequest["terminal-manufacturer-serial"] = ConnectedTerminalConfig.funConnectTerminalInfo().serialNumber.toString()
        startDate?.let {
            hashMapRequest["transaction-date-from"] = it
        }
        endDate?.let {
            hashMapRequest["transaction-date-to"] = it
        }
        return hashMapRequest
    }
    //endregion

    override fun failed(transactionError: TransactionError, throwable: Throwable?) {
        // Dismisses the loader and sets shouldMoveBackToPreviousFragment to false before the main
        // activity handles the error.
        cancelDialogCall()
        transactionError.shouldMoveBackToPreviousFragment = false
        val baseMainActivity = AppDataConfig.mainActivity(requireActivity())
        baseMainActivity?.handleErrorNavigation(transactionError)
    }

    /**
     * Works like failed, but passes the error to the main activity with
     * shouldMoveBackToPreviousFragment left as received.
     */
    override fun sessionNotAvailable(transactionError: TransactionError) {
        cancelDialogCall()
        val baseMainActivity = AppDataConfig.mainActivity(requireActivity())
        baseMainActivity?.handleErrorNavigation(transactionError)
    }

    override fun sessionRefreshSuccess(
        api: Api,
        requestName: String?,
        session: Session,
    ) {
        // Stores the refreshed session in the main activity, then repeats the listing without a
        // date range, whatever requestName was.
        val baseMainActivity = AppDataConfig.mainActivity(requireActivity())
        baseMainActivity?.updateSessionInfo(session)
        when(requestName){
            else->{
                eodListingCall()
            }
        }
    }
    //endregion

    //region ================ Helper Methods ==============

    /* Dismiss dialog popup */
    private fun cancelDialogCall() {
        // The activity lookup and its loader are both null-safe, so this does nothing when either
        // one is missing.
        val baseMainActivity = AppDataConfig.mainActivity(requireActivity())
        baseMainActivity?.customLoaderDialog?.dismissDialog()
    }

    /**
     * Passes the larger of this latency and currentFinNetworkLatency to serversHealth, together
     * with the screen's networkStatus view.
     */
    private val latencyObserver = androidx.lifecycle.Observer<Long>{ exiLatency ->
        binding?.let {
            ConversionUtils.serversHealth(ConversionUtils.maxValue(exiLatency,AppDataConfig.currentFinNetworkLatency.value),it.endOfDayReportContainer.networkStatus)
        }
    }

    //region ==== get current Date and time ====
    @RequiresApi(Build.VERSION_CODES.O)
    internal fun getCurrentDateTime():String {
        // Both branches produce the device's local time with Z written as a literal, not as a UTC
        // marker; 14:05:30.123 local at UTC+2 gives ...T14:05:30.123Z. Values sent to the server
        // go through convertDate with the UTC flag, which turns this example into
        // ...T12:05:30.123Z.
        val formattedDate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val currentDateTime = LocalDateTime.now()
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            currentDateTime.format(formatter)
        } else {
            val calendar = Calendar.getInstance()
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
            dateFormat.format(calendar.time)
        }
        return formattedDate
    }
    //endregion

    //region === Convert Date from one to another Format ===
    private fun convertDate(inputDate: String?,
                    currentDateFormat: String,
                    requiredDateFormat: String, applyUTCTimeZone : Boolean = false): String {
        // Input date string in currentDateFormat
        val inputDateFormat = SimpleDateFormat(currentDateFormat, Locale.getDefault())

        // Parse input date string to Date
        val date = inputDateFormat.parse(inputDate)

        // Output date string in requiredDateFormat, optionally in UTC
        val outputDateFormat = SimpleDateFormat(requiredDateFormat, Locale.getDefault())
        // Parsing uses the default time zone and treats the quoted Z as plain text, so the input
        // is read as local time. With the flag set, the same instant is written in UTC, so
        // 10:00:00.000Z local at UTC+2 becomes 08:00:00.000Z; without the flag it is only
        // reformatted in local time. An input whose start does not match currentDateFormat makes
        // parse throw ParseException.
        if (applyUTCTimeZone) outputDateFormat.timeZone = TimeZone.getTimeZone("UTC")

        // Format Date to output date string
        val formattedDate = outputDateFormat.format(date)

        return formattedDate
    }
    //endregion

    //==== Date Functions for get last date eod date and find yesterday's midnight ====
    @RequiresApi(Build.VERSION_CODES.O)
    private fun extractDate(inputString: String): Date? {
        // Both branches read the string as local time and ignore the literal Z. The API O branch
        // needs exactly three millisecond digits and throws DateTimeParseException on any
        // mismatch.
        val date = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            val dateTime = LocalDateTime.parse(inputString, formatter)
            dateTime.atZone(ZoneId.systemDefault()).toInstant().let { Date.from(it) }
        } else {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
            dateFormat.parse(inputString)
        }
        return date
    }


    @RequiresApi(Build.VERSION_CODES.O)
    internal fun isDateOlderThanYesterday(dateString: String): Boolean? {
        // On API O and later the comparison is by calendar day: the result is true only when the
        // given local date falls before yesterday's date, so any time yesterday or today gives
        // false. The other branch compares instants against the same clock time one day back. The
        // result is null only when extractDate returns null.
        val res = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val givenDate = extractDate(dateString)
            val givenLocalDate = givenDate?.toInstant()?.atZone(ZoneId.systemDefault())?.toLocalDate()
            val yesterdayLocalDate = LocalDate.now().minusDays(1) // Start of yesterday
            givenLocalDate?.isBefore(yesterdayLocalDate)
        } else {
            val calendar = Calendar.getInstance()
            val inputDate = extractDate(dateString)

            calendar.add(Calendar.DAY_OF_YEAR, -1) // Move to yesterday
            val yesterday = calendar.time

            inputDate?.before(yesterday)
        }
        return res
    }

    @RequiresApi(Build.VERSION_CODES.O)
    internal fun getMidnightOfYesterday(): String {
        // Yesterday at 00:00:00.000 in the device zone, written in the same literal-Z local form
        // as getCurrentDateTime. Before it is sent, convertDate shifts it to UTC; at UTC+2 it
        // becomes 22:00:00.000Z on the day before yesterday.
        val formattedDate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val yesterday = LocalDate.now().minusDays(1)
            val midnightYesterday = LocalDateTime.of(yesterday, LocalTime.MIDNIGHT)
            val date = Date.from(midnightYesterday.atZone(ZoneId.systemDefault()).toInstant())

            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
            dateFormat.format(date)
        } else {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_YEAR, -1)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            val date = calendar.time

            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
            dateFormat.format(date)
        }

        return formattedDate
    }
    //endregion

    //region // EndOfDayTrans model class populated in our Previous Structure Model
    internal fun mapEndOfDayTransToEndOfDayReport(eodTransList: EndOfDayTrans, recordId: String? = ""): EndOfDay.EndOfDayReport {
        // Copies a decoded report into the screen model. Missing text fields become empty strings
        // and missing counts and amounts become "0". serialNumber is always "not Available", and
        // ref holds recordId, which is the database row id when called from observerDB.
        val item = eodTransList.endOfDayReport
        return EndOfDay.EndOfDayReport(
            merchantId = item.merchantId ?: "",
            merchantName = item.merchantName ?: "",
            ref = recordId ?: "",
            reportDetails = EndOfDay.ReportDetails(
                fromTimeStamp = item.reportDetails?.fromTimeStamp ?: "",
                reportSummary = EndOfDay.ReportSummary(
                    cashbackSales = item.reportDetails?.reportSummary?.cashbackSales ?: "0",
                    cashbackSalesAmount = item.reportDetails?.reportSummary?.cashbackSalesAmount ?: "0",
                    refunds = item.reportDetails?.reportSummary?.refunds ?: "0",
                    refundsAmount = item.reportDetails?.reportSummary?.refundsAmount ?: "0",
                    sales = item.reportDetails?.reportSummary?.sales ?: "0",
                    salesAmount = item.reportDetails?.reportSummary?.salesAmount ?: "0",
                    tips = item.reportDetails?.reportSummary?.tips ?: "0",
                    tipsAmount = item.reportDetails?.reportSummary?.tipsAmount ?: "0",
                    totalSales = item.reportDetails?.reportSummary?.totalSales ?: "0",
                    totalSalesAmount = item.reportDetails?.reportSummary?.totalSalesAmount ?: "0",
                    voidedSales = item.reportDetails?.reportSummary?.voidedSales ?: "0",
                    voidedSalesAmount = item.reportDetails?.reportSummary?.voidedSalesAmount ?: "0"
                ),
                terminal = EndOfDay.Terminal(
                    externalSerialNumber = item.reportDetails?.terminal?.externalSerialNumber ?: "",
                    manufacturerSerialNumber = item.reportDetails?.terminal?.manufacturerSerialNumber ?: "",
                    name = item.reportDetails?.terminal?.name ?: "", serialNumber = "not Available"
                ),
                toTimeStamp = item.reportDetails?.toTimeStamp ?: ""
            ),
            status = item.status ?: ""
        )
    }
    //endregion

    //region clear memory and observer
    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches both observers from the view model's LiveData when the view goes away;
        // onViewCreated registers them again for the next view.
        viewModel.eodTransItem.removeObserver(observerDB)
        viewModel.eodList.removeObserver(observer)
    }
    //endregion


    //endregion
}
