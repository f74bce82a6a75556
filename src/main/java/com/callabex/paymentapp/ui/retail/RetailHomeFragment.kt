/*
 * Shows the retail home screen, sends its toolbar and button events to navigation, and starts
 * payments from two outside sources: a "web-pos" broadcast and QR scanner results. A QR refund
 * runs as a chain of network replies, all handled in success: a lookup by transaction id, then a
 * refund-balance check, then a RefundHandler. The fields orderIdQR, rrn and maskedPAN carry data
 * between these steps and are cleared after the handler is called. The web-pos receiver is
 * registered in onStart and removed in onStop, so it gets broadcasts only while the fragment is
 * started. Any failed request closes the loader and passes the error to the activity.
 */
package com.callabex.paymentapp.ui.retail

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.callabex.common.utils.TerminalUtils
import com.callabex.commonuilib.screens.retail.RetailHomeScreen.EventListener
import com.callabex.logging.Level
import com.callabex.logging.LoggingUtils
import com.callabex.paymentapp.casting.TypeCast
import com.callabex.paymentapp.databinding.FragmentRetailHomeBinding
import com.callabex.paymentapp.callabexUtils.TransactionUtil
import com.callabex.paymentapp.repository.Repository
import com.callabex.paymentapp.repository.model.TransactionResponseById
import com.callabex.paymentapp.repository.model.refund.RefundTransactionResponse
import com.callabex.paymentapp.repository.model.refund.TRefundResponse
import com.callabex.paymentapp.repository.retrofit.NetworkCallBack
import com.callabex.paymentapp.ui.BaseFragment
import com.callabex.paymentapp.ui.MainActivity
import com.callabex.paymentapp.ui.MainViewModel
import com.callabex.paymentapp.ui.refund.RefundHandler
import com.callabex.paymentapp.ui.transactionDetail.TransactionDetailViewModel
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ConversionUtils
import com.callabex.paymentapp.utils.LockManager
import com.callabex.paymentapp.utils.Navigator
import com.callabex.paymentapp.utils.PaymentViqQr
import com.callabex.paymentapp.utils.isPaymentViaQrEnable
import com.callabex.paymentapp.utils.toast
import com.callabex.transactionstate.enums.TransactionType
import com.callabex.transactionstate.models.TransactionError
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject

@AndroidEntryPoint(BaseFragment::class)
class RetailHomeFragment : Hilt_RetailHomeFragment(), NetworkCallBack {

    /**
     * Taps build up with no time limit; the count goes back to 0 only when it reaches 5.
     */
    private var logoPressCount: Int = 0
    /**
     * Kept across view recreations, so onCreateView can return the existing root instead of
     * inflating again.
     */
    private lateinit var binding: FragmentRetailHomeBinding
    /**
     * Stays null unless QR payment was enabled when onCreate ran.
     */
    private var qrCodeScanner: PaymentViqQr? = null
    /**
     * Order id from a QR refund, held from the lookup until handleRefund is called, then cleared.
     */
    private var orderIdQR: String = ""

    @Inject
    lateinit var repository: Repository

    @Inject
    lateinit var lockManager: LockManager

    /**
     * The masked PAN and rrn come from the first lookup result and are passed to the refund
     * handler.
     */
    private var maskedPAN: String? = ""
    private var rrn: String? = ""

    /**
     * Shared with the activity, so its state outlives this fragment.
     */
    protected val viewModel: MainViewModel by activityViewModels()
    /**
     * Scoped to this fragment; used for the refund-balance check and by RefundHandler.
     */
    protected val refundViewModel: TransactionDetailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Checked only once, at creation; a later change to the setting does not create or drop
        // the scanner.
        if (isPaymentViaQrEnable()) {
            qrCodeScannerInitialized()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // On a recreated view the old root is returned, so the listeners set in onViewCreated are
        // applied to it again.
        if (::binding.isInitialized)
            return binding.root

        binding = FragmentRetailHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.run {
            toolbar.run {
                // Uses the trading name first, then the merchant name, then an empty string.
                setMerchantName(AppDataConfig.tradingName ?: AppDataConfig.merchantName ?: "")
                setUserName(AppDataConfig.userName)
            }

            eventListener = { event ->
                when (event) {
                    EventListener.Close -> Navigator.navigateToUserActionsBottomPopup()

                    EventListener.History -> Navigator.navigateToFragTransactionList()

                    EventListener.About -> Navigator.navigateToDeviceInfo()

                    EventListener.Message -> toast("in progress...")

                    EventListener.EOD -> Navigator.navigateToFragEOD()

                    EventListener.Settings -> Navigator.navigateToRetailSetting()

                    EventListener.Logo -> {
                        // Five taps on the logo open the configuration screen
                        logoPressCount++
                        if (logoPressCount >= 5) {
                            // Reset first, so another five taps are needed to open the screen
                            // again.
                            logoPressCount = 0
                            val bundle = Bundle().apply {
                                putBoolean(
                                    "IS_FROM_RETAIL", true
                                )
                            }
                            Navigator.navigateToConfiguration(bundle)
                        }
                    }

                    EventListener.QrCode -> {
                        // Safe call: with no scanner the QR event does nothing.
                        qrCodeScanner?.launchScannerWithPermission(requireActivity())
                    }

                    else -> Unit
                }
            }
        }
        // Runs only when the network latency changes. The financial latency is read as its current
        // value, so a change in it alone does not update the indicator.
        AppDataConfig.currentNetworkLatency.observe(viewLifecycleOwner) {
            val networkStatus =
                ConversionUtils.maxValue(it, AppDataConfig.currentFinNetworkLatency.value)
            ConversionUtils.serversHealth(networkStatus, binding.root.networkStatus)
        }
        // The EOD button is shown only when the terminal supports a printer.
        binding.root.isVisibleEOD(TerminalUtils.isPrinterSupported())
        binding.root.hideDebugComponents()
        binding.root.isVisibleQR(isPaymentViaQrEnable())
        binding.root.showCloseButton(true)
    }

    private val webPosTransactionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Set before the bundle check, so even an ignored broadcast marks the transaction as
            // web-pos.
            AppDataConfig.isWebPosTransaction = true
            Log.e("jdoe-testing", "received broadcast")

            // A broadcast without a "transaction_data" bundle is ignored. The bundle is kept in
            // AppDataConfig for later web-pos steps.
            val bundle = intent.getBundleExtra("transaction_data") ?: return
            AppDataConfig.webPosBundle = bundle

            // Separators are stripped so the value is read in minor units
            val amount =
                bundle.getString("transaction_value")?.replace(".", "")?.replace(",", "")
                    ?.toLongOrNull() ?: 0L
            // A missing or non-numeric value gives 0 and nothing starts. For example, "12.50"
            // becomes 1250 and "1,234.56" becomes 123456.
            if (amount > 0L) {
                // Stored first, because startTransaction is given the stored value. Each broadcast
                // gets a new random reference id.
                AppDataConfig.transAmountLong = amount
                // The receiver is registered on the activity, so the context is cast to
                // MainActivity. If it has no api, nothing starts.
                AppDataConfig.mainActivity(context as MainActivity)?.api?.let {
                    TransactionUtil.startTransaction(
                        api = it,
                        transactionReferenceId = UUID.randomUUID().toString(),
                        transactionAmount = AppDataConfig.transAmountLong,
                        qrReceiptUrl = AppDataConfig.qrReceiptUrl ?: ""
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        IntentFilter().apply {
            addAction("web-pos")
        }.also {
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app; ContextCompat
            // applies the flag across API levels.
            ContextCompat.registerReceiver(
                requireActivity(),
                webPosTransactionReceiver,
                it,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the registration in onStart; both use the same receiver instance.
        requireActivity().unregisterReceiver(webPosTransactionReceiver)
    }

    private fun qRErrorLog(
        scannerResult: String
    ) {
        // Writes the scanner message at ERROR level under the title "QR Error".
        LoggingUtils.insertNewEntry(
            requireContext(), repository.appInfo, Level.ERROR, "QR Error", scannerResult
        )
    }

    private fun qrCodeScannerInitialized() {
        // onResult starts a SALE for amount plus tip, with cashback passed on its own. onError
        // shows "Type not supported" to the user and only logs every other error. onRefund needs
        // both an amount and a non-blank transaction id before it starts the lookup chain.
        qrCodeScanner = PaymentViqQr(
            this,
            requireActivity(),
            childFragmentManager,
            onResult = {
                viewModel.startTransaction(
                    UUID.randomUUID().toString(),
                    TransactionType.SALE,
                    AppDataConfig.transAmountLong + AppDataConfig.tipLong,
                    AppDataConfig.cashBackLong,
                    "",
                    "",
                )
            },
            onError = { errorResult ->
                if (errorResult == "Type not supported")
                    Snackbar.make(
                        requireView(), errorResult, Snackbar.LENGTH_LONG
                    ).show() else
                    qRErrorLog(errorResult)
            },
            onRefund = { transactionid, amount, orderid ->
                if (amount == null)
                    Snackbar.make(
                        requireView(), "No amount provided", Snackbar.LENGTH_LONG
                    ).show()
                else if (transactionid.isNullOrBlank())
                    Snackbar.make(
                        requireView(), "Transaction not found", Snackbar.LENGTH_LONG
                    ).show()
                else {
                    // The loader opened here is closed by whichever success or failed branch ends
                    // the chain.
                    AppDataConfig.mainActivity(requireActivity())?.customLoaderDialog?.showDialog(
                        "Verify transaction", false
                    )
                    orderIdQR = orderid ?: ""
                    // Passing this as the callback sends the lookup result to success under
                    // "Transaction By Id".
                    viewModel.getTransactionById(transactionid, this)
                    // Read later as refundAmount in the "Refund_balance" branch.
                    AppDataConfig.transAmountLong = amount
                }
            }
        )
    }

    /**
     * Dispatches on requestName; an unknown name does nothing.
     */
    override fun success(requestName: String?, response: Any?) {
        when (requestName) {
            "Refund_balance" -> {
                // Safe cast. If the response is not a TRefundResponse, only the loader is closed.
                val refundResponse = (response as? TRefundResponse)

                AppDataConfig.mainActivity(requireActivity())?.run {
                    // runOnUiThread runs the block at once when already on the UI thread and
                    // otherwise posts it there.
                    runOnUiThread {
                        customLoaderDialog.dismissDialog()
                    }
                }
                if (refundResponse != null) {
                    // A zero balance ends the flow with a message; the stored order id, rrn and
                    // PAN are left as they are on this path.
                    if (refundResponse.refundBalanceData.balance.amount == 0) {
                        Snackbar.make(
                            requireView(),
                            "No refund balance is available for this transaction.",
                            Snackbar.LENGTH_LONG
                        ).show()
                        return
                    }
                    val refund = refundResponse.refundBalanceData.balance.amount
                    // The refund is capped by the balance and the amount is fixed to the QR value.
                    // For example, with balance 500 and QR amount 300, the handler gets
                    // refundAbleAmount 500 and refundAmount 300.
                    val refundHandler = RefundHandler(
                        activity = requireActivity(),
                        fragmentManager = childFragmentManager,
                        lifecycleScope = viewLifecycleOwner.lifecycleScope,
                        viewModel = refundViewModel,
                        lockManager,
                        this, isAmountNotEditable = true, refundAbleAmount = refund.toLong()
                    )
                    refundHandler.handleRefund(
                        rrn = rrn ?: "",
                        transId = refundResponse.originalTransactionId,
                        refundAmount = AppDataConfig.transAmountLong,
                        orderId = orderIdQR,
                        maskedPan = maskedPAN ?: ""
                    )
                    // Cleared so that a later QR refund does not reuse this transaction's data.
                    orderIdQR = ""
                    maskedPAN = ""
                    rrn = ""
                }
            }

            "CNP_Refund_balance" -> {
                // The CNP refund result is turned into a transaction item, serialized with Gson,
                // and shown on the outcome screen with isRefund set to true.
                val res = response as RefundTransactionResponse
                Bundle().apply {
                    putString("SEND_DATA_TO_OUTCOME", Gson().toJson(TypeCast.toTransactionItem(res)))
                    putBoolean("isRefund", true)
                }.also {
                    Navigator.navigateToFragOutcome(it)
                }

                AppDataConfig.mainActivity(requireActivity())?.run {
                    runOnUiThread {
                        customLoaderDialog.dismissDialog()
                    }
                }
            }

            "Transaction By Id" -> {
                // Unchecked cast; after it, response is smart-cast for the rest of the branch.
                response as TransactionResponseById
                if (response.result.isNotEmpty()) {
                    // Only the first result is used, even if the lookup returns more than one.
                    rrn = (response.result[0].rrn)
                    maskedPAN = (response.result[0].panLastFourDigits)
                    AppDataConfig.mainActivity(requireActivity())?.run {
                        runOnUiThread {
                            customLoaderDialog.textFromOutSide("checking refund balance")
                        }
                    }
                    // The balance check is given this fragment as callback, so its reply comes
                    // back through success or failed.
                    refundViewModel.run {
                        checkRefundBalance(response.result[0].id, this@RetailHomeFragment)
                    }
                } else {
                    // An empty result closes the loader and reports that the transaction was not
                    // found.
                    AppDataConfig.mainActivity(requireActivity())?.run {
                        runOnUiThread {
                            customLoaderDialog.dismissDialog()
                        }
                    }
                    Snackbar.make(
                        requireView(), "Transaction not found", Snackbar.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    override fun failed(transactionError: TransactionError, throwable: Throwable?) {
        // Every failed request in the chain goes to the activity's error navigation, and then the
        // loader is closed.
        AppDataConfig.mainActivity(requireActivity())?.handleErrorNavigation(transactionError)
        AppDataConfig.mainActivity(requireActivity())?.apply {
            runOnUiThread {
                customLoaderDialog.dismissDialog()
            }
        }
    }
}
