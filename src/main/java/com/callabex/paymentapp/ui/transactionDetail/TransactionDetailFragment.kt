/*
 * Shows one past transaction, passed in as JSON, and offers refund, void, reprint, eReceipt, card
 * refund and status-recheck actions on it. onCreate parses the transaction, onViewCreated wires
 * each click event of the detail container, and updateUi draws amounts, titles and button
 * visibility from transItem. Network results come back through success and failed, which branch on
 * the request name, may replace or rewrite transItem, and then call updateUi again. Several values
 * are shared with other screens through AppDataConfig globals, such as transAmountLong,
 * printFromHistory and isRefreshRequired. A two-minute CountDownTimer drives the recheck-status
 * dialog between a recheck request and its result.
 */
package com.callabex.paymentapp.ui.transactionDetail

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.callabex.common.utils.DateUtils
import com.callabex.commonuilib.screens.transaction.TransactionDetailScreen.ClickEvent
import com.callabex.commonuilib.screens.transaction.TransactionItem
import com.callabex.commonuilib.uicomponents.TransactionDetailsView
import com.callabex.paymentapp.R
import com.callabex.paymentapp.databinding.FragmentTransactionDetailBinding
import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.repository.model.network.transaction.preRegistration.Supervisor
import com.callabex.paymentapp.repository.model.refund.RefundTransactionResponse
import com.callabex.paymentapp.repository.model.refund.TRefundResponse
import com.callabex.paymentapp.repository.receiptHero.ReceiptHeroBuilder
import com.callabex.paymentapp.repository.receiptHero.ReceiptHeroRoot
import com.callabex.paymentapp.repository.receiptHero.ReceiptHeroViewModel
import com.callabex.paymentapp.repository.retrofit.NetworkCallBack
import com.callabex.paymentapp.repository.retrofit.SessionRefreshCallBack
import com.callabex.paymentapp.ui.BaseActivity
import com.callabex.paymentapp.ui.MainViewModel
import com.callabex.paymentapp.ui.refund.RefundHandler
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ConnectedTerminalConfig
import com.callabex.paymentapp.utils.DialogHelper
import com.callabex.paymentapp.utils.LockManager
import com.callabex.paymentapp.utils.Navigator
import com.callabex.paymentapp.utils.dialogs.RecheckStatusDialog
import com.callabex.paymentapp.utils.dialogs.RefundVoidDialog
import com.callabex.paymentapp.utils.dialogs.SupervisorPinDialog
import com.callabex.paymentapp.utils.getSupervisors
import com.callabex.paymentapp.utils.isRefundEnable
import com.callabex.paymentapp.utils.isTransactionVoidable
import com.callabex.paymentapp.utils.requiresReprintSupervisor
import com.callabex.paymentapp.utils.requiresSupervisor
import com.callabex.terminal_api.Api
import com.callabex.transactionstate.enums.TransactionType
import com.callabex.transactionstate.models.ReceiptData
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.network.model.callabex_session.Session
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint(Fragment::class)
class TransactionDetailFragment : Hilt_TransactionDetailFragment(), NetworkCallBack, SessionRefreshCallBack {

    @Inject
    lateinit var dataStorePref: DataStorePref

    @Inject
    lateinit var api: Api

    /**
     * Nullable because it exists only between onCreateView and the end of the view; every use goes
     * through ?. so a late callback does nothing rather than crash.
     */
    internal var binding: FragmentTransactionDetailBinding? = null
    private var tranDetailsView: TransactionDetailsView? = null
    /**
     * Created on RefreshButtonClick and then driven by the counter and by the recheck-related
     * request names in success.
     */
    private var recheckStatusDialog: RecheckStatusDialog? = null
    private val viewModel: TransactionDetailViewModel by viewModels()
    private val viewModelReceiptHero: ReceiptHeroViewModel by activityViewModels()
    private val mainViewModel: MainViewModel by activityViewModels()

    /**
     * Filled from the "Refund_balance" response in success and passed to RefundHandler on
     * RefundCLick; it stays 0 until that response arrives.
     */
    var refundAmount: Long = 0
    lateinit var refundVoidDialog: RefundVoidDialog

    /**
     * Assigned only in onCreate when arguments exist, and replaced in success; any access before
     * that throws UninitializedPropertyAccessException.
     */
    lateinit var transItem: TransactionItem
    /**
     * Mirrors the stored print config flow; onReceiptButtonClicked reads it to choose between the
     * options popup and direct printing.
     */
    var shouldShowReceiptOptions: Boolean = false

    @Inject
    lateinit var lockManager: LockManager

    private var isRefundFound: Boolean = false

    var receiptPrintItem: String = "Print"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The transaction arrives as a JSON string under the key "SEND_DATA_TO_OUTCOME" and is
        // deserialised with Gson into TransactionItem.
        if (arguments != null) {
            transItem = Gson().fromJson(
                requireArguments().getString("SEND_DATA_TO_OUTCOME"),
                TransactionItem::class.java
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentTransactionDetailBinding.inflate(inflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Latency updates are observed with the view lifecycle, so the observer stops when the
        // view is destroyed and binding is not touched afterwards.
        AppDataConfig.currentNetworkLatency.observe(viewLifecycleOwner, latencyObserver)
        binding?.transDetailContainer?.networkStatus?.apply {
            setAmountTitle("Total charged")
            setNetworkStatusTitle("Sale outcome")
        }
        // Must run after the titles above are set, because updateUi overrides them for refund and
        // void transactions.
        updateUi()

        // collectLatest keeps the flag current for as long as the view lives; a later config
        // change takes effect on the next receipt tap.
        viewLifecycleOwner.lifecycleScope.launch {
            dataStorePref.getPrintConfig.collectLatest { printConfig ->
                shouldShowReceiptOptions = printConfig
            }
        }
        // One listener handles every ClickEvent of the container; each branch below is independent
        // and ends either in navigation, a dialog or a network request.
        binding?.transDetailContainer?.setOnEventClickedListener {
            if (it == ClickEvent.RefundCLick) {
                // Refund uses the balance fetched earlier in refundAmount; missing order id or
                // last four digits become empty strings.
                RefundHandler(
                    activity = requireActivity(),
                    fragmentManager = childFragmentManager,
                    lifecycleScope = viewLifecycleOwner.lifecycleScope,
                    viewModel = viewModel,
                    lockManager = lockManager,
                    callBack = this,
                    fromHistoryScreen = true
                ).handleRefund(
                    rrn = transItem.rrn.toString(),
                    transId = transItem.transId.toString(),
                    refundAmount = refundAmount,
                    orderId = transItem.merchantTransactionId ?: "",
                    maskedPan = transItem.lastFourDigit ?: ""
                )
            } else if (it == ClickEvent.VoidClick) {
                // A mutable boolean holder, so the result set inside the coroutine can be handed
                // to checkVoidLock as one object.
                val canProceed = Ref.BooleanRef()
                // Set before any check so the void screens see the full transaction amount even if
                // the flow stops at the supervisor check.
                AppDataConfig.transAmountLong = transItem.longTranAmount
                Log.e("TransactionDetail", "onViewCreated: $transItem")
                // With no supervisors configured, an alert is shown and the listener returns
                // before any void work starts.
                if (getSupervisors().isNullOrEmpty()) {
                    DialogHelper.showNoSupervisorAlert(
                        requireActivity(),
                        "To process <b>void</b>, a terminal<br> <b>supervisor</b> must be set up.<br><br>Kindly set up a terminal supervisor in<br> your portal to enable this function"
                    )
                    return@setOnEventClickedListener
                }

                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    // When a supervisor is required, the PIN dialog suspends until it returns true
                    // or false. Otherwise the void screen is opened at once and the flag is set
                    // true, so checkVoidLock still runs in that case.
                    canProceed.element = if (requiresSupervisor()) {
                        SupervisorPinDialog.showSuperVisorLoginDialog(
                            requireActivity(),
                            getString(R.string.supervisor_authorisation),
                            "Supervisor PIN required for void",
                            false,
                            getSupervisors()
                        )
                    } else {
                        prepareDataAndNavigateForVoid()
                        true
                    }
                    if (canProceed.element) {
                        checkVoidLock(canProceed)
                    }
                }
            } else if (it == ClickEvent.PrintClick) {
                // Reprint needs a supervisor PIN only when requiresReprintSupervisor is true; the
                // same no-supervisor alert and early return apply as for void.
                if (requiresReprintSupervisor()) {
                    if (getSupervisors().isNullOrEmpty()) {
                        DialogHelper.showNoSupervisorAlert(
                            requireActivity(),
                            "To process a <b>Reprint Receipt</b>, a terminal<br> <b>supervisor</b> must be set up.<br><br>Please reach out to Northwind support to set up a supervisor"
                        )
                        return@setOnEventClickedListener
                    }
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        if (SupervisorPinDialog.showSuperVisorLoginDialog(
                                requireActivity(),
                                getString(R.string.supervisor_authorisation),
                                "Supervisor PIN required for receipt reprint",
                                requiresReprintSupervisor(),
                                getSupervisors()
                            )
                        ) {
                            // printFromHistory tells later printing code that the receipt comes
                            // from history; it is set only after a successful PIN or when no PIN
                            // is needed.
                            AppDataConfig.printFromHistory = true
                            onReceiptButtonClicked()
                        }
                    }
                } else {
                    AppDataConfig.printFromHistory = true
                    onReceiptButtonClicked()
                }
            } else if (it == ClickEvent.CloseClick) {
                Navigator.moveBackToPreviousFragment()
            } else if (it == ClickEvent.RefundVoidClick) {
                // Opens a chooser between refund and void; a new dialog object is created on each
                // click.
                refundVoidDialog = RefundVoidDialog(requireActivity())
                refundVoidDialog.setClickListener { type: RefundVoidDialog.DialogClick ->
                    when (type) {
                        RefundVoidDialog.DialogClick.RefundClick -> {
                            prepareDataAndNavigateForRefund()
                        }

                        RefundVoidDialog.DialogClick.VoidClick -> {
                            lifecycleScope.launch(Dispatchers.Main) {
                                // If the logged-in user has supervisors, a PIN must pass before
                                // the void screen opens. Without supervisors the screen opens
                                // directly and canProceed is false, so the navigation below does
                                // not happen a second time.
                                val canProceed: Boolean = if (isSuperVisorAvailable()) {
                                    SupervisorPinDialog.showSuperVisorLoginDialog(
                                        requireActivity(),
                                        getString(R.string.supervisor_authorisation),
                                        "Supervisor PIN required for void",
                                        true,
                                        getSupervisors()
                                    )
                                } else {
                                    prepareDataAndNavigateForVoid()
                                    false
                                }
                                if (canProceed) {
                                    prepareDataAndNavigateForVoid()
                                }
                            }
                        }

                        else -> {}
                    }
                }
            } else if (it == ClickEvent.RefreshButtonClick) {
                // The flag is raised before the dialog is created; the counter starts only when a
                // "recheck-status-success" result arrives in success.
                AppDataConfig.isRefreshRequired = true
                recheckStatusDialog = RecheckStatusDialog(requireActivity())
            } else if (it == ClickEvent.RefundCardClick) {
                // Starts a new REFUND with a fresh random reference, linked to this transaction's
                // id; both amount and otherAmount get the full transaction amount.
                mainViewModel.startTransaction(
                    transactionType = TransactionType.REFUND,
                    referenceId = UUID.randomUUID().toString(),
                    originalTransactionUUID = transItem.transId.toString(),
                    amount = transItem.longTranAmount,
                    otherAmount = transItem.longTranAmount
                )
                Navigator.navigateToMultiUser()
            } else if (it == ClickEvent.EReceiptClick) {
                AppDataConfig.transAmountLong = transItem.longTranAmount
                // The loader stays up until success or failed dismisses it.
                AppDataConfig.mainActivity(requireActivity())?.customLoaderDialog?.showDialog(
                    "Uploading eReceipt", false
                )
                 // Receipt data is rebuilt from the stored receipt JSON and combined with
                 // transItem into the request body; a "Receipt_Hero" success then opens the
                 // receipt link screen.
                 val data = Gson().fromJson(transItem.printReceiptString, ReceiptData::class.java)
                val receiptHeroRoot: ReceiptHeroRoot = ReceiptHeroBuilder(data,transItem).build()
                viewModelReceiptHero.receiptHeroRequest(
                    AppDataConfig.merchantId ?: "",
                    transItem.transId.toString(),
                    receiptHeroRoot,
                    this
                )
            }
        }

        // Any missing level of the config chain counts as disabled, so the eReceipt button is
        // hidden by default.
        val isEreceiptEnabled = AppDataConfig.rootConfig?.safeFeatures?.eReceipts?.safeIsEnabled
            ?: false
        binding?.transDetailContainer?.isVisibleEReceiptButton(isEreceiptEnabled)

        val voidable = transItem?.voidable
        val voidableUntilTime = transItem?.voidableUntilTime
        Log.d("test", "$voidable$voidableUntilTime")
    }
    private fun checkVoidableTime() {
        // True only when an expiry time exists, the device runs API 26 or later, and
        // isTransactionVoidable accepts that time; on older devices it is always false.
        val withinVoidTime = (transItem.voidableUntilTime != null) &&
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                        isTransactionVoidable(
                            transItem.voidableUntilTime.toString()
                        ))

        // Covers transactions marked voidable with no expiry time at all.
        val withoutVoidTime = (transItem.voidable == true) && transItem.voidableUntilTime == null
        // voidable may be null and still pass; only an explicit false blocks. The transaction must
        // also not be a refund, not declined, not already voided, and refunds must be enabled.
        // Example: voidable null, future expiry time, approved sale, refunds enabled gives true.
        val finalResult = if (transItem.voidable != false && (withinVoidTime || withoutVoidTime)) {
            if (transItem.transType?.lowercase(Locale.getDefault()) != "refund" &&
                transItem.transResult?.lowercase(Locale.getDefault()) != "declined" &&
                isRefundEnable() &&
                transItem.transResult?.lowercase(Locale.getDefault()) != "voided"
            ) {
                true
            } else {
                false
            }
        } else {
            false
        }
        binding?.transDetailContainer?.isVoidVisible(finalResult)
    }

    /**
     * Safe to call repeatedly; success calls it again after transItem changes, and each call
     * recomputes the refund and void button visibility.
     */
    fun updateUi() {
        // This check is case-sensitive, unlike the "refund" checks further down, which ignore
        // case.
        isRefundFound = transItem?.transType.equals("Refund")
        tranDetailsView = binding?.transDetailContainer?.transactionDetailsView
        binding?.transDetailContainer?.toolbar?.onMenuButtonClicked {
            val mainActivity = AppDataConfig.mainActivity(requireActivity())
            if (mainActivity != null) {
                mainActivity.showDrawerOnMenuClick()
            }
        }
        transItem?.let {
            // The headline shows longTranAmount as stored, before cashback or tip are split out.
            binding?.transDetailContainer?.setAmount(it.longTranAmount, ConnectedTerminalConfig.currencySymbol)
            it.transType?.let { transType ->
                when (transType) {
                    "Sale with cashback" -> {
                        // For a cashback sale the purchase part is total minus cashback: 5000 with
                        // 1000 cashback shows 4000 next to the 1000 cashback.
                        val cashBackAmount = it.longOtherAmount
                        binding?.transDetailContainer?.setCashbackDetails(
                            getAmount(
                                "SALE_WITH_CASHBACK",
                                it.longTranAmount,
                                it.longOtherAmount
                            ),
                            cashBackAmount
                        )
                    }

                    else -> {
                        // Tip details appear only for a positive tip on a non-refund; the base is
                        // total minus tip, so 1100 with a 100 tip shows 1000 and 100.
                        if ((it.tipAmount
                                ?: 0) > 0 && !transType.equals("refund", ignoreCase = true)
                        ) {
                            binding?.transDetailContainer?.setTipDetails(
                                getAmount(transType, it.longTranAmount, it.longOtherAmount,it.tipAmount
                                    ?: 0), it.tipAmount ?: 0
                            )
                        }
                    }
                }
            }
            it.transactionResultDescription?.let { it1 ->
                binding?.transDetailContainer?.setResultCodeDescription(it1)
            }
            it.transType?.let { it1 ->
                binding?.transDetailContainer?.setTransactionResult(
                    it.transResult.toString(),
                    it1
                )
            }
            // Parses the stored receipt JSON each time, so changes written back into
            // printReceiptString in success appear here.
            val data = Gson().fromJson(transItem.printReceiptString, ReceiptData::class.java)
            binding?.transDetailContainer?.setTransactionResultText(
                transItem.transResult.toString(),
                data.transactionOutcomeString, data.responseCode
            )
            // Refund is hidden first and shown again only for non-refund transactions in state
            // "approved_confirmed". A balance request is also sent, and its "Refund_balance"
            // response can hide refund and void again.
            binding?.transDetailContainer?.isRefundVisible(false)
            if (transItem?.transType?.equals("Refund", ignoreCase = true) != true &&
                transItem?.transResult?.equals("approved_confirmed", ignoreCase = true) == true
            ) {
                if (isRefundEnable()) {
                    AppDataConfig.mainActivity(requireActivity())?.customLoaderDialog?.showDialog(
                        "Checking refund amount", false
                    )
                    viewModel.checkRefundBalance(transID = transItem.transId.toString(), this)
                }
                binding?.transDetailContainer?.isRefundVisible(
                    isRefundEnable()
                )
            }

            // Refunds and voids replace the sale titles set in onViewCreated with their own
            // wording.
            if (transItem?.transType?.equals("Refund", ignoreCase = true) == true) {
                binding?.transDetailContainer?.networkStatus?.apply {
                    setAmountTitle("Total refunded")
                    setNetworkStatusTitle("Refund outcome")
                }
            }
            binding?.transDetailContainer?.transactionDetailsView?.hideTransactionTaxReference()

            it.appId?.let {
                tranDetailsView?.setAppIDText(it)
            }
            it.rrn?.let {
                tranDetailsView?.setTransactionRNN(it)
            }

            tranDetailsView?.setTransactionDate(it.ftDate ?: "N/A")

            // Mobile-money transactions show the MSISDN and network provider instead of card data;
            // the !! operators throw if those fields are null.
            if (transItem.isMomoRequest) {
                tranDetailsView?.setCardDetails(transItem.momoMsidn!!,"Msisdn")
            } else {
                tranDetailsView?.setCardDetails(transItem.cardCustomPan!!)
            }

            if (transItem.isMomoRequest) {
                tranDetailsView?.changeAppIDTextAndValue("Network provider", transItem.networkProvider!!)
            }

            if (transItem?.transType?.lowercase(Locale.getDefault()) == "void") {
                binding?.transDetailContainer?.networkStatus?.apply {
                    setAmountTitle("Total voided")
                    setNetworkStatusTitle("Void outcome")
                }
            }
            // Runs last so void visibility reflects the transaction state just drawn.
            checkVoidableTime()
        }
    }

    /**
     * Looks only at the supervisor list on the logged-in user's roles, which differs from
     * getSupervisors used by the click handlers.
     */
    internal fun isSuperVisorAvailable(): Boolean {
        if (AppDataConfig.user?.roles?.supervisors?.isNotEmpty() == true) {
            return true
        }
        return false
    }

    /**
     * Stores the voidable amount globally and opens the shared refund/void popup with isRefund
     * false. transId carries extRef, not transId.
     */
    internal fun prepareDataAndNavigateForVoid() {
        val amountLong = getAmount(
            transItem.transType!!,
            transItem.longTranAmount,
            transItem.longOtherAmount, transItem.tipAmount ?: 0
        )
        AppDataConfig.transAmountLong = amountLong
        val bundle = Bundle()
        bundle.putBoolean("isRefund", false)
        bundle.putString("amountLong", amountLong.toString())
        bundle.putString("transId", transItem.extRef)
        Navigator.navigateToFragRefundAndVoidPopup(bundle)
    }

    /**
     * Same amount logic as for void, but tip and cashback globals are reset to 0 first, then the
     * refund amount screen opens.
     */
    internal fun prepareDataAndNavigateForRefund() {
        val transactionType = transItem.transType.toString()
        val amountLong = getAmount(
            transactionType,
            transItem.longTranAmount,
            transItem.longOtherAmount, transItem.tipAmount ?: 0
        )
        AppDataConfig.transAmountLong = amountLong
        AppDataConfig.tipLong = 0
        AppDataConfig.cashBackLong = 0
        val bundle = Bundle()
        bundle.putString("amountLong", amountLong.toString())
        bundle.putString("transId", transItem.extRef)
        Navigator.navigateToFragRefundAmount(bundle)
    }

    /**
     * With receipt options on, the whole transaction goes as JSON to the options popup; otherwise
     * it prints directly.
     */
    internal fun onReceiptButtonClicked() {
        if (shouldShowReceiptOptions) {
            val bundle = Bundle()
            bundle.putString("transItem", Gson().toJson(transItem))
            Navigator.navigateToPrintOptionsBottomPopup(bundle)

        } else {
            val receiptData = Gson().fromJson(transItem.printReceiptString, ReceiptData::class.java)
            // The cast fails if the host activity is not a BaseActivity. A null bitmap triggers
            // the low-memory alert instead of printing.
            val bitmap: Bitmap? = (activity as BaseActivity).bitmapForPrint
            if (bitmap != null) {
                if (receiptData != null) {
                    // Printing is followed by closeSession; if the receipt JSON parses to null,
                    // nothing is printed and no alert is shown.
                    api.printReceipt(receiptData, bitmap)
                    api.closeSession()
                }
            } else {
                (activity as BaseActivity).alertUserForLowMemory()
            }
        }
    }

    /**
     * Every response first dismisses the loader, then branches on the request name. The lower
     * branches use exact, case-sensitive matches.
     */
    override fun success(requestName: String?, response: Any?) {
        AppDataConfig.mainActivity(requireActivity())?.customLoaderDialog?.dismissDialog()
        if (requestName == "Refund_balance") {
            val refundResponse = response as? TRefundResponse
            refundResponse?.let {
                // A remaining balance of 0 means nothing is left to refund, so both refund and
                // void buttons are hidden; otherwise only the amount is stored.
                if (it.refundBalanceData.balance.amount == 0) {
                    binding?.transDetailContainer?.isRefundVisible(false)
                    binding?.transDetailContainer?.isVoidVisible(false)
                }
                refundAmount = it.refundBalanceData.balance.amount.toLong()
            }
        } else if (requestName == "CNP_Refund_balance") {
            // A card-not-present refund result rewrites both the receipt data and transItem so the
            // screen turns into the refund's own details.
            val refundResponse = response as? RefundTransactionResponse
            refundResponse?.let { res ->

                val receiptData = Gson().fromJson(transItem.printReceiptString, ReceiptData::class.java)
                receiptData.transactionID = res.transactionId ?: ""
                receiptData.transactionResult = res.transactionResult ?: ""
                receiptData.transactionType = "REFUND"
                receiptData.rrn = res.cardTransactionData?.rrn ?: ""
                receiptData.amount = res.cardTransactionData?.amount?.amount ?: 0

                transItem.longTranAmount = res.cardTransactionData?.amount?.amount ?: 0
                transItem.transId = res.transactionId ?: ""
                transItem.transResult = res.transactionResult ?: ""
                transItem.transType = "Refund"
                transItem.rrn = res.cardTransactionData?.rrn ?: ""
                // The displayed PAN is built from a fixed "visa ****" prefix plus the last four
                // digits of the masked PAN, with "****" when none is given.
                transItem.cardCustomPan = "visa ****${
                    res.cardTransactionData?.card?.maskedPan?.takeLast(4) ?: "****"
                }"
                transItem.lastFourDigit =
                    res.cardTransactionData?.card?.maskedPan?.takeLast(4) ?: "****"
                transItem.scheme = res.cardTransactionData?.card?.scheme ?: ""
                var transactionDate = res.transactionTime ?: ""
                // The response time is read with the pattern yyyy-MM-dd'T'HH:mm:ss; ftTime keeps
                // HH:mm, and ftDate, which the receipt also uses, is yyyy/MM/dd, HH:mm.
                transItem.transDate = DateUtils.getDateFromString(transactionDate,"yyyy-MM-dd'T'HH:mm:ss")
                transItem.ftTime = DateUtils.changeDateFormat(transactionDate,"yyyy-MM-dd'T'HH:mm:ss","HH:mm")
                transItem.ftDate = DateUtils.changeDateFormat(transactionDate,"yyyy-MM-dd'T'HH:mm:ss","yyyy/MM/dd, HH:mm")
                receiptData.transactionDateTime = "${transItem.ftDate}"
                receiptData.cardBin = res.cardTransactionData?.card?.binNumber ?: ""
                receiptData.cardPan = "${
                    res.cardTransactionData?.card?.maskedPan?.takeLast(4) ?: "****"
                }"

                                Log.d("thisdecline",res.transactionResult ?: "")

                // When the response has no response code, the existing value is kept instead of
                // being cleared.
                transItem.transactionResponseCodeValue = (response as RefundTransactionResponse).responseCode?.value ?:transItem.transactionResponseCodeValue
                receiptData.responseCode = (response as RefundTransactionResponse).responseCode?.value ?: receiptData.responseCode

                // Only the exact result "approved_confirmed" counts as approved; only then is the
                // snackbar shown and the scheme copied.
                if (res.transactionResult == "approved_confirmed") {
                    receiptData.isApproved = true
                    Snackbar.make(requireView(), "Amount successfully refunded", Snackbar.LENGTH_SHORT).show()
                    receiptData.scheme = res.cardTransactionData?.card?.scheme ?: ""
                } else {
                    receiptData.isApproved = false
                }
                // Written back as JSON so the next parse in updateUi and in receipt printing sees
                // the refund data.
                transItem.printReceiptString = Gson().toJson(receiptData)
                Log.d("thisdecline",transItem.printReceiptString?:"")
                updateUi()
            }
        } else {
            if (requestName.equals("success", ignoreCase = false) || requestName.equals(
                    "update-ui",
                    ignoreCase = false
                )
            ) {
                // A final status result stops the countdown and replaces transItem with the
                // returned item, adding its receipt link into the receipt data as qrBitmap. Only
                // "update-ui" redraws the screen.
                counter.cancel()
                transItem = response as TransactionItem
                val data = Gson().fromJson(transItem.printReceiptString, ReceiptData::class.java)
                data.qrBitmap = response.receiptLink
                transItem.printReceiptString = Gson().toJson(data)
                if (requestName.equals("update-ui", ignoreCase = false)) {
                    updateUi()
                }
            } else if (requestName.equals("recheck-status-success", ignoreCase = false)) {
                // The countdown shown in the recheck dialog starts only after the recheck request
                // itself succeeds.
                counter.start()
            } else if (requestName.equals("Failure", ignoreCase = false)) {
                // Stops pending polling in the view model, then switches the dialog to its failed
                // state.
                viewModel.cancelCallAndCurrentHandler()
                dismissRefreshStatusDialog()
            } else if (requestName.equals("get-details", ignoreCase = false)) {
                // Closes an open recheck dialog and stops the timer before cancelling any further
                // polling.
                recheckStatusDialog?.let { dialog ->
                    if (dialog.isShowing()) {
                        counter.cancel()
                        dialog.dismissDialog()
                    }
                }
                viewModel.cancelCallAndCurrentHandler()
            } else if (requestName.equals("Receipt_Hero", ignoreCase = false)) {
                // Opens the hosted receipt page, built from the merchant id and the transaction
                // id.
                val bundle = Bundle()
                bundle.putString(
                    "receiptLink",
                    "https://dev.receipt.now/en/peach/${AppDataConfig.merchantId}/${transItem.transId}"
                )
                Navigator.navigateToReceiptHero(bundle)
            }
        }
    }

    /**
     * Any request failure dismisses the loader, hands the error to the activity's error
     * navigation, and marks an open recheck dialog as failed.
     */
    override fun failed(transactionError: TransactionError, throwable: Throwable?) {
        AppDataConfig.mainActivity(requireActivity())?.customLoaderDialog?.dismissDialog()
        AppDataConfig.mainActivity(requireActivity())?.handleErrorNavigation(transactionError)
        dismissRefreshStatusDialog()
    }

    /**
     * A refreshed session is passed to the activity; the api parameter and request name are not
     * used here.
     */
    override fun sessionRefreshSuccess(api: Api, requestName: String?, session: Session) {
        AppDataConfig.mainActivity(requireActivity())?.customLoaderDialog?.dismissDialog()
        AppDataConfig.mainActivity(requireActivity())?.updateSessionInfo(session)
    }

    override fun sessionNotAvailable(transactionError: TransactionError) {
        dismissRefreshStatusDialog()
        AppDataConfig.mainActivity(requireActivity())?.customLoaderDialog?.dismissDialog()
        AppDataConfig.mainActivity(requireActivity())?.handleErrorNavigation(transactionError)
    }

    /**
     * Does nothing unless the dialog is on screen; otherwise it stops the timer so onTick cannot
     * overwrite the failed status.
     */
    private fun dismissRefreshStatusDialog() {
        recheckStatusDialog?.let { dialog ->
            if (dialog.isShowing()) {
                counter.cancel()
                dialog.showFailedStatus()
            }
        }
    }

    /**
     * Runs 120000 ms with one tick per second; start and cancel come from success, failed and
     * onDestroyView.
     */
    private val counter: CountDownTimer =
        object : CountDownTimer(120 * 1000.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Formatting the remaining millis as a UTC date prints them as a duration: 90000
                // ms gives "01:30".
                val dateFormat = SimpleDateFormat("mm:ss")
                dateFormat.timeZone = TimeZone.getTimeZone("UTC")
                recheckStatusDialog?.let { dialog ->
                    if (dialog.isShowing()) {
                        val cal = Calendar.getInstance()
                        cal.timeInMillis = millisUntilFinished
                        dialog.updateTimerValue("Timeout : ${dateFormat.format(cal.time)}")
                    }
                }
            }

            // On timeout an open dialog shows failure and polling is cancelled; a hidden dialog is
            // left alone.
            override fun onFinish() {
                recheckStatusDialog?.let { dialog ->
                    if (dialog.isShowing()) {
                        dialog.showFailedStatus()
                        viewModel.cancelCallAndCurrentHandler()
                    }
                }
            }
        }

    /**
     * Computes the voidable amount into the global transAmountLong; the transaction type must be
     * non-null or !! throws.
     */
    private fun preRegisterForVoid(supervisor: Supervisor) {
        AppDataConfig.transAmountLong =
            getAmount(
                transactionType = transItem.transType!!,
                saleAmount = transItem.longTranAmount,
                cashbackAmount = transItem.longOtherAmount, transItem.tipAmount ?: 0

            )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the timer and pending view-model calls so no callback reaches the fragment after
        // its view is gone.
        counter.cancel()
        viewModel.cancelCallAndCurrentHandler()
    }

    /**
     * The type string must be exactly "SALE_WITH_CASHBACK" to subtract cashback; any other value,
     * including "Sale with cashback", subtracts the tip instead. Example: 1000 sale, 200 cashback
     * gives 800; 1000 with a 50 tip gives 950.
     */
    private fun getAmount(
        transactionType: String,
        saleAmount: Long,
        cashbackAmount: Long,
        tipAmount: Long = 0
    ): Long {
        return if (transactionType == "SALE_WITH_CASHBACK") {
            saleAmount - cashbackAmount
        } else {
            saleAmount - tipAmount
        }
    }
    // Performance indicator logic
    private val latencyObserver = Observer<Long> { latency ->
        when (latency) {
            in 1..1500L -> binding?.transDetailContainer?.networkStatus?.setNetworkStatus(5)
            in 1501 until 5000L -> binding?.transDetailContainer?.networkStatus?.setNetworkStatus(4)
            else ->  binding?.transDetailContainer?.networkStatus?.setNetworkStatus(0)
        }
    }

}
