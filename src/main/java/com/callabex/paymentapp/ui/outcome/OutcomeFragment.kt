/*
 * Shows the result of a finished sale or refund and drives what happens next: printing paper
 * receipts, uploading an e-receipt, and going back to the dashboard or, when opened through an
 * intent, back to the calling POS. onCreate reads the transaction and flags from the arguments;
 * onViewCreated fills the outcome screen from that transaction and from shared AppDataConfig
 * state, starts collectors on stored configs, and routes screen clicks to the print, e-receipt and
 * close paths. Paper printing ends in printReceiptFinal, which closes the terminal session once
 * both the merchant and customer copies are printed. Network results come back through the success
 * and failed callbacks, and the session is also closed on pause and when the view is destroyed.
 */
package com.callabex.paymentapp.ui.outcome

import android.graphics.Bitmap
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.callabex.commonuilib.screens.OutComeScreen
import com.callabex.commonuilib.screens.transaction.TransactionItem
import com.callabex.paymentapp.databinding.FragmentOutcomeBinding
import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.repository.receiptHero.ReceiptHeroBuilder
import com.callabex.paymentapp.repository.receiptHero.ReceiptHeroRoot
import com.callabex.paymentapp.repository.receiptHero.ReceiptHeroViewModel
import com.callabex.paymentapp.repository.retrofit.NetworkCallBack
import com.callabex.paymentapp.repository.retrofit.SessionRefreshCallBack
import com.callabex.paymentapp.ui.BaseActivity
import com.callabex.paymentapp.ui.BaseFragment
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ConnectedTerminalConfig
import com.callabex.paymentapp.utils.ConversionUtils
import com.callabex.paymentapp.utils.Navigator
import com.callabex.paymentapp.utils.dialogs.CustomConfirmDialog
import com.callabex.paymentapp.utils.processRedirectText
import com.callabex.terminal_api.Api
import com.callabex.transactionstate.models.ReceiptData
import com.callabex.transactionstate.models.Transaction
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.network.model.callabex_session.Session
import com.callabex.transactionstate.network.model.transaction.response.TransactionResponse
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.take

/**
 * Hilt generates Hilt_OutcomeFragment as the real superclass, and it extends BaseFragment as named
 * in the annotation, so field injection of api and dataStorePref runs before these fields are
 * used.
 */
@AndroidEntryPoint(BaseFragment::class)
class OutcomeFragment : Hilt_OutcomeFragment(),
    NetworkCallBack, SessionRefreshCallBack {
    /**
     * Nullable because it only lives between onCreateView and onDestroyView; every later access
     * goes through ?. so callbacks that arrive after the view is gone do nothing.
     */
    var binding: FragmentOutcomeBinding? = null

    @Inject
    lateinit var api: Api

    /**
     * Public and only deserialized in onCreate when still null, so a value assigned before
     * onCreate takes precedence over the argument JSON.
     */
    var transItem: TransactionItem? = null
    /**
     * Decides where a PrintReceipt click goes: straight to printReceipt when true, otherwise to
     * onReceiptButtonClicked.
     */
    var shouldShowOnlyPrintReceipt = false
    /**
     * Read in onReceiptButtonClicked: true opens the print-options popup, false prints the receipt
     * directly.
     */
    var shouldShowReceiptOptions = false
    /**
     * These two flags persist for the fragment's lifetime; printReceiptFinal closes the session
     * only once both are true.
     */
    private var isMerchantReceiptPrinted = false
    private var isCustomerReceiptPrinted = false
    private var isRefund: Boolean = false
    /**
     * Filled from the "shouldAllowReceipt" argument; when true, onCreate sets shouldStartTimer.
     */
    private var shouldDisableReceipt: Boolean = false
    private var shouldStartTimer: Boolean = false
    /**
     * Holds the current print-config collector so checkPrinterIsAvailable can cancel it before
     * starting a new one.
     */
    private var printConfigJob: Job? = null

    @Inject
    lateinit var dataStorePref: DataStorePref
    private val viewModel: ReceiptHeroViewModel by activityViewModels()

    // Countdown timer of 10 seconds; it is only started when the app is opened via intent.

    private var isFirstTime: Boolean = true

    /**
     * 10000 ms total with 1000 ms ticks gives ten ticks before onFinish; the timer is built when
     * the fragment is constructed but only started from onViewCreated.
     */
    private var countDownTimer: CountDownTimer? = object : CountDownTimer(10000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Callback method called every second
        }

        override fun onFinish() {
            // Cancels and drops the timer first, so a later onViewCreated finds it null and cannot
            // start it again.
            cancelAndNullifyCountDownTimer()
            // Callback method called when the countdown finishes: hand the result back to the POS

            val intentActivity = AppDataConfig.intentActivity(activity)

            // Hands control back to the calling POS without waiting for the user to press close.
            intentActivity?.intentTransactionCallabexListener?.sendIntentBackToPos()
        }
    }


    /**
     * Reads the arguments once per fragment instance; the flags set here decide the screen titles
     * and whether the auto-return timer runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Check if transItem is null, and if it is, deserialize it from JSON string in the arguments
            if (transItem == null) {
                val transItemJson = it.getString("SEND_DATA_TO_OUTCOME")
                transItem = Gson()
                    .fromJson(transItemJson, TransactionItem::class.java)
            }
            // The containsKey checks leave the field defaults in place when a key is absent.
            if (arguments?.containsKey("isRefund") == true) {
                isRefund = it.getBoolean("isRefund", false)
            }
            if (arguments?.containsKey("shouldAllowReceipt") == true) {
                shouldDisableReceipt = it.getBoolean("shouldAllowReceipt", false)
            }
        }

        if (this.shouldDisableReceipt) {
            shouldStartTimer = true
        }

        // Resets the original-receipt flags, so the first print of each copy from this screen is
        // marked as an original.
        AppDataConfig.isOriginalMerchantReceipt = true
        AppDataConfig.isOriginalCustomerReceipt = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without a parent; the view is attached by the fragment framework through the
        // returned root.
        binding = FragmentOutcomeBinding.inflate(inflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The timer only runs in intent mode and only when shouldStartTimer was set in onCreate.
        if (shouldStartTimer && AppDataConfig.isIntent) {
            countDownTimer?.start()
        }

        if (AppDataConfig.isIntent)
            binding?.outcomeContainer?.toolbar?.setMenuButtonVisible(false)

        // Bound to the view lifecycle, so the observer is removed when the view is destroyed.
        AppDataConfig.currentNetworkLatency.observe(viewLifecycleOwner, latencyObserver)

        binding?.outcomeContainer?.networkStatusWithAmount?.isVisibleQRButton(false)

        Log.d(
            "btntext",
            AppDataConfig.redirectText
        )
        Log.d(
            "btntext",
            processRedirectText(AppDataConfig.redirectText, 10)
        )
        // The close button label comes from the shared redirect text.
        binding?.outcomeContainer?.setCloseBtnText(
            processRedirectText(AppDataConfig.redirectText)
        )

        binding?.outcomeContainer?.toolbar?.onMenuButtonClicked {
            AppDataConfig.mainActivity(requireActivity())?.showDrawerOnMenuClick()
        }

        binding?.outcomeContainer?.toolbar?.onMenuButtonClicked {
            AppDataConfig.mainActivity(requireActivity())?.showDrawerOnMenuClick()

        }

        // Only the titles differ between refund and sale; the amount logic below is shared.
        if (isRefund) {
            binding?.outcomeContainer?.networkStatusWithAmount?.setNetworkStatusTitle(
                "Refund outcome"
            )

            binding?.outcomeContainer?.networkStatusWithAmount?.setAmountTitle(
                "Total amount refunded"
            )
        } else {
            binding?.outcomeContainer?.networkStatusWithAmount?.setNetworkStatusTitle(
                "Sale outcome"
            )
            binding?.outcomeContainer?.networkStatusWithAmount?.setAmountTitle(
                "Total charged"
            )
        }


        // Both config collectors run in the view's lifecycle scope and stop when the view is
        // destroyed; collectLatest drops an update still in progress when a newer value arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            dataStorePref.getTipsConfig.collectLatest { updateTableButtonVisibility(it) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            dataStorePref.getCashbackConfig.collectLatest { CashbackAmountUpdater(this@OutcomeFragment).update(it) }
        }

        // Nothing below runs without a transaction, so the result, amount and card-removal
        // handling all need transItem.
        transItem?.let { item ->
            if (AppDataConfig.tipLong > 0) {
                // A positive tip in AppDataConfig overrides the item's amounts: a 1000 transaction
                // amount with a 150 tip shows 1150, and the header amount value is not set on this
                // path.
                binding?.outcomeContainer?.setAmount(
                    (AppDataConfig.transAmountLong + AppDataConfig.tipLong)
                )

            } else {
                // Without a tip, the item's transaction and other amounts are summed, e.g. 1000 +
                // 200 shows 1200, in both the main amount and the header.
                binding?.outcomeContainer?.setAmount((item.longTranAmount + item.longOtherAmount))
                binding?.outcomeContainer?.networkStatusWithAmount?.setAmountValue(
                    item.longTranAmount + item.longOtherAmount
                )
            }
            binding?.outcomeContainer?.networkStatusWithAmount?.setAmountSymbol(
                ConnectedTerminalConfig.currencySymbol
            )
            item.transType?.let { binding?.outcomeContainer?.setTransactionType(it) }
            item.transactionResultDescription?.let {
                binding?.outcomeContainer?.setResultCode(
                    it
                )
            }
            binding?.outcomeContainer?.setTransactionResult(item.transResult.toString(), item)

            // The response-code text comes from the shared Transaction state rather than from the
            // item, and is only applied for non-momo requests that have a response code.
            if (!item.isMomoRequest) {
                // Retrieve the TransactionResponse object from the Transaction object.
                val transactionResponse = Transaction.transactionResponse

                // Retrieve the ResponseCode object from the TransactionResponse object.
                val responseCode: TransactionResponse.ResponseCode? =
                    transactionResponse?.responseCode

                // Check if the responseCode is not null.
                if (responseCode != null) {
                    // If the responseCode is not null, set the transaction result text using
                    // the toString() value of TransResult, terminalOutcomeString, and value of ResponseCode.
                    binding?.outcomeContainer?.setTransactionResultText(
                        item.transResult.toString(),
                        responseCode.terminalOutcomeString,
                        responseCode.value
                    )
                }
            }


            // Launched in the fragment's scope, not the view's, and take(1) limits it to the first
            // stored SMS config value.
            lifecycleScope.launch {
                dataStorePref.getSMSConfig
                    .take(1)
                    .collectLatest { AutoSmsConfigObserver(this@OutcomeFragment).observe(it) }
            }
            (requireActivity() as BaseActivity).viewModel.requiresCardRemoval.observe(
                viewLifecycleOwner
            ) { isCardInserted: Boolean ->
                binding?.outcomeContainer?.isCardInserted(isCardInserted)
                // Printer availability is checked only once the card is no longer inserted.
                if (!isCardInserted) {
                    checkPrinterIsAvailable()
                }
            }
        }


        // Routes the outcome screen's three click events: close, paper receipt and e-receipt.
        binding?.outcomeContainer?.setOnEventClickedListener { event ->
            // Handle the clicked outcome screen event
            if (event is OutComeScreen.ClickEvent.CancelCall) {
                // In intent mode closing always returns to the POS, after cancelling the timer and
                // the terminal session.
                if (AppDataConfig.isIntent) {
                    cancelAndNullifyCountDownTimer()
                    api.closeSession()
                    val intentActivity = AppDataConfig.intentActivity(activity)
                    intentActivity?.intentTransactionCallabexListener?.sendIntentBackToPos()
                } else {
                    // Any one of the three terminal update flags sends the user into a new session
                    // marked as an update instead of back to the dashboard.
                    if (transItem?.terminalStatus?.rkiRequired == true ||
                        transItem?.terminalStatus?.firmwareUpdateRequired == true ||
                        transItem?.terminalStatus?.configRequired == true
                    ) {
                        // Handle the condition for terminal updates
                        Log.d("Outcome", "update required, from outcome screen...")
                        AppDataConfig.isUpdateStatus = true
                        api.startSession()
                    } else {
                        Navigator.navigateToDashboard()
                    }
                }
            } else if (event is OutComeScreen.ClickEvent.PrintReceipt) {
                // Handle the PrintReceipt event
                if (shouldShowOnlyPrintReceipt) {
                    printReceipt()
                } else onReceiptButtonClicked()
            } else if (event == OutComeScreen.ClickEvent.PrintEReceipt) {
                makeRequestForReceiptHero()
            }
        }

        // Shows the table number in the header whenever the shared value changes.
        AppDataConfig.tableNumber.observe(viewLifecycleOwner, tableNumberObserver)

        // E-receipts stay disabled when the root config or its features are missing.
        binding?.outcomeContainer?.isEReceiptEnable(
            (AppDataConfig.rootConfig?.safeFeatures?.eReceipts?.safeIsEnabled ?: false)
        )
    }

    /**
     * Acts only when shouldStartTimer is true; in every other case the timer is left untouched.
     */
    private fun cancelAndNullifyCountDownTimer() {
        if (shouldStartTimer) {
            if (this@OutcomeFragment.countDownTimer != null) {
                this@OutcomeFragment.countDownTimer?.cancel()
                countDownTimer = null
            }
        }
    }

    private val tableNumberObserver =
        Observer<String> { it ->
            this.binding?.outcomeContainer?.networkStatusWithAmount?.addTableNumber(it)
        }

    /**
     * Uses the larger of the current latency and the financial-network latency to draw the
     * server-health indicator.
     */
    private val latencyObserver = Observer<Long> {
        binding?.outcomeContainer?.networkStatusWithAmount?.let { networkStatus ->
            ConversionUtils.serversHealth(
                ConversionUtils.maxValue(it, AppDataConfig.currentFinNetworkLatency.value),
                networkStatus
            )
        }
    }

    /**
     * Sets isOriginal from the shared flag for the copy being printed, prints it, and then closes
     * the session if both copies have been printed, in any order and across calls.
     */
    fun printReceiptFinal(receipt: ReceiptData, bitmap: Bitmap) {
        if (receipt.isMerchantCopy) {
            isMerchantReceiptPrinted = true
            receipt.isOriginal = AppDataConfig.isOriginalMerchantReceipt
        } else {
            isCustomerReceiptPrinted = true
            receipt.isOriginal = AppDataConfig.isOriginalCustomerReceipt
        }
        api.printReceipt(receipt, bitmap)

        if (isMerchantReceiptPrinted && isCustomerReceiptPrinted) {
            api.closeSession()
        }
    }


    /*
 * the below function is called when print receipt button is clicked. If print via QR code config
 * is on then we will be printing receipt with QR code url. Whether the merchant or customer copy
 * is printed is decided by the receipt data.*/
    private fun printReceipt() {
        val gson = Gson()
        // Returns without printing when the stored receipt string gives no ReceiptData.
        val receipt = gson.fromJson(transItem?.printReceiptString, ReceiptData::class.java) ?: return

        if (AppDataConfig.settingInfo != null) {

            // The receipt gets the QR URL only when settings exist and QR-code receipts are turned
            // on; every other case clears it.
            if (AppDataConfig.settingInfo?.receipts != null
                && AppDataConfig.settingInfo?.receipts?.qrCodeReceipts == true
            ) receipt.qrBitmap = (
                transItem?.qrReceiptUrl
            )
            else receipt.qrBitmap = null

        } else receipt.qrBitmap = null

        // The printable bitmap is held by the activity; with none available the session is closed
        // and the user is warned about low memory.
        val bitmap = (activity as BaseActivity).bitmapForPrint

        if (bitmap != null) {
            printReceiptFinal(receipt, bitmap)
        } else {
            api.closeSession()

            (activity as BaseActivity).alertUserForLowMemory()
        }
    }

    /**
     * Either opens the print-options popup with the transaction or prints the receipt here,
     * depending on shouldShowReceiptOptions.
     */
    private fun onReceiptButtonClicked() {
        if (shouldShowReceiptOptions) {
            // Before navigating, the receipt inside the transaction is re-serialized with the
            // merchant original flag, so the popup gets it already marked.
            val gson = Gson()
            val receipt: ReceiptData? = gson.fromJson(transItem?.printReceiptString, ReceiptData::class.java)
            if (receipt != null) {
                receipt.isOriginal = AppDataConfig.isOriginalMerchantReceipt
                transItem?.printReceiptString = Gson().toJson(receipt)
            }
            val args = Bundle().apply {
                // The popup receives the whole transaction as JSON under "transItem".
                putString("transItem", Gson().toJson(transItem))
            }
            Navigator.navigateToPrintOptionsBottomPopup(args)
        } else {
            val gson = Gson()
            // Same parsing and QR choice as printReceipt; when there is no bitmap only the
            // low-memory warning is shown here.
            val receipt = gson.fromJson(transItem?.printReceiptString, ReceiptData::class.java) ?: return

            if (AppDataConfig.settingInfo != null) {

                if (AppDataConfig.settingInfo?.receipts != null
                    && AppDataConfig.settingInfo?.receipts?.qrCodeReceipts == true
                ) receipt.qrBitmap = (
                    transItem?.qrReceiptUrl
                )
                else receipt.qrBitmap = null

            } else receipt.qrBitmap = null

            if (receipt != null) {
                // Modify the receipt and print it on the thermal printer.
                receipt.isOriginal = AppDataConfig.isOriginalMerchantReceipt

                val bitmap = (activity as BaseActivity).bitmapForPrint

                if (bitmap != null) {
                    printReceiptFinal(receipt, bitmap)
                } else {
                    (activity as BaseActivity).alertUserForLowMemory()
                }
            }
        }
    }


    // Deducts an approved transaction's amount from the active local limits and stores the settings
    private fun updateLimitsLocally() {
        // Runs in a coroutine because storing the settings goes through the data store.
        lifecycleScope.launch {
            transItem?.let { details ->
                if (details.transResult.toString() == "approved_confirmed") {
                    // Each remainder subtracts the transaction amount, e.g. 50000 remaining minus
                    // 1200 gives 48800; a missing limit or remaining value gives null.
                    val dailyRemainingAmount =
                        AppDataConfig.settingInfo?.transactionLimits?.dailyLimit?.remainingCents?.minus(
                            details.longTranAmount
                        )
                    val weeklyRemainingAmount =
                        AppDataConfig.settingInfo?.transactionLimits?.weeklyLimit?.remainingCents?.minus(
                            details.longTranAmount
                        )
                    val monthlyRemainingAmount =
                        AppDataConfig.settingInfo?.transactionLimits?.monthlyLimit?.remainingCents?.minus(
                            details.longTranAmount
                        )


                    // Only active limits are written back; inactive ones keep their old remaining
                    // amount.
                    if (AppDataConfig.settingInfo?.transactionLimits?.dailyLimit?.active == true) {
                        AppDataConfig.settingInfo?.transactionLimits?.dailyLimit?.remainingCents =
                            dailyRemainingAmount
                    }
                    if (AppDataConfig.settingInfo?.transactionLimits?.weeklyLimit?.active == true) {
                        AppDataConfig.settingInfo?.transactionLimits?.weeklyLimit?.remainingCents =
                            weeklyRemainingAmount
                    }
                    if (AppDataConfig.settingInfo?.transactionLimits?.monthlyLimit?.active == true) {
                        AppDataConfig.settingInfo?.transactionLimits?.monthlyLimit?.remainingCents =
                            monthlyRemainingAmount
                    }
                    // The updated settings are stored so the reduced limits are kept.
                    dataStorePref.storeSettingInformation(AppDataConfig.settingInfo!!)
                }
            }
        }
    }

    /**
     * Dismisses the loader first, then picks the reaction by case-sensitive request name; a
     * TransactionError response shows an error dialog only when neither name matched.
     */
    override fun success(requestName: String?, response: Any?) {
        AppDataConfig.mainActivity(
            requireActivity()
        )?.customLoaderDialog?.dismissDialog()
        // Check which request succeeded and react accordingly
        if (requestName.equals("Success", ignoreCase = false)) {
            // Shows the response text as the receipt destination, with a single Close button.
            val dialog = CustomConfirmDialog(
                requireActivity(),
                "Receipt sent to",
                response.toString(),
                false,
                false,
                "Close"
            )
            dialog.setCancellable(false)
            dialog.setDialogClick(DismissDialogOnPositiveClick(dialog))
        } else if (requestName.equals(
                "Receipt_Hero",
                ignoreCase = false
            )
        ) {
            // Builds the receipt link from the merchant id and transaction id and opens the
            // e-receipt screen with it.
            val args = Bundle().apply {
                putString(
                    "receiptLink",
                    "https://dev.receipt.now/en/callabex/" + AppDataConfig.merchantId + "/" + transItem?.transId
                )
            }
            Navigator.navigateToReceiptHero(args)
        } else if (response is TransactionError) {
            val dialog = CustomConfirmDialog(
                requireActivity(),
                "Error",
                response.errorDescription,
                false,
                false,
                "Close"
            )
            dialog.setCancellable(false)
            dialog.setDialogClick(DismissDialogOnPositiveClickSecond(dialog))
        }
    }


    /**
     * Failures hide the loader and leave the error navigation to the main activity.
     */
    override fun failed(transactionError: TransactionError, throwable: Throwable?) {
        AppDataConfig.mainActivity(
            requireActivity()
        )?.customLoaderDialog?.dismissDialog()
        AppDataConfig.mainActivity(
            requireActivity()
        )?.handleErrorNavigation(transactionError)
    }

    /**
     * A refreshed session is handed to the main activity.
     */
    override fun sessionRefreshSuccess(
        api: Api,
        requestName: String?,
        session: Session
    ) {
        AppDataConfig.mainActivity(requireActivity())?.updateSessionInfo(session)
    }

    /**
     * Handled the same way as a failed request.
     */
    override fun sessionNotAvailable(transactionError: TransactionError) {
        AppDataConfig.mainActivity(
            requireActivity()
        )?.customLoaderDialog?.dismissDialog()
        AppDataConfig.mainActivity(
            requireActivity()
        )?.handleErrorNavigation(transactionError)
    }

    override fun onStop() {
        super.onStop()
        Log.e("TAG", "onStop: Fragment")
    }

    /**
     * Closes the terminal session and stops the timer before the view goes away; clearing binding
     * turns later view updates into no-ops.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Log.e("TAG", "onDestroyView: Fragment")

        api.closeSession()


        cancelAndNullifyCountDownTimer()

        binding = null
    }

    /**
     * The session is closed on every pause as well, not only when the view is destroyed.
     */
    override fun onPause() {
        super.onPause()

        api.closeSession()
    }

    // Builds a ReceiptHero payload from the transaction's receipt data and uploads it;
    // on success the receipt link is shown on the ReceiptHero screen.
    private fun makeRequestForReceiptHero() {

        // The loader is shown before parsing, so the null-receipt branch below must dismiss it
        // before returning.
        AppDataConfig.mainActivity(
            requireActivity()
        )?.customLoaderDialog?.showDialog("Uploading eReceipt", false)
        // Convert the stored receipt string of the transaction to a ReceiptData object.
        val gson = Gson()
        val receipt: ReceiptData = gson.fromJson(transItem?.printReceiptString, ReceiptData::class.java)
            ?: run {
                AppDataConfig.mainActivity(requireActivity())?.customLoaderDialog?.dismissDialog()
                return
            }

        // The builder combines the parsed receipt with the transaction into the upload payload.
        val receiptHeroBuilder = ReceiptHeroBuilder(receipt, transItem)

        // Now build the receipt object.
        val receiptHeroRoot: ReceiptHeroRoot = receiptHeroBuilder.build()
        // Upload the payload to ReceiptHero.
        viewModel.receiptHeroRequest(
            AppDataConfig.merchantId ?: "",
            transItem?.transId.toString(),
            receiptHeroRoot,
            this
        )
    }

    /**
     * Each call replaces any earlier print-config collector with a new one in the view's
     * lifecycle scope. It keeps collecting until the view is destroyed.
     */
    private fun checkPrinterIsAvailable() {
        printConfigJob?.cancel()
        printConfigJob = viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels a running collectScanConfig when a newer print config arrives.
            dataStorePref.getPrintConfig.collectLatest { collectScanConfig(it) }
        }
    }
}
