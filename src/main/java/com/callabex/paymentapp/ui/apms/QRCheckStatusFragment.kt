/*
 * Shows the outcome of a payment-link (QR) payment and lets the user refresh it, reopen the QR
 * code, print a receipt or close the screen. onCreate copies the starting state from the fragment
 * arguments, and onViewCreated draws the screen from that state and wires up the click events. A
 * refresh calls viewModel.getQRPaymentStatus with this fragment as the NetworkCallBack. success
 * then overwrites the stored fields, rebuilds AppDataConfig.resultObject and redraws the screen,
 * while failed passes the error to the hosting activity. Some state is shared through
 * AppDataConfig: the amount, order id, intent-flow flag, result object and receipt-original flags.
 * isCloseEvent links the close button to the callback, so a refresh started by closing in the
 * intent flow ends by sending the result to the POS.
 */
package com.callabex.paymentapp.ui.apms

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.callabex.common.model.Global
import com.callabex.common.utils.DateUtils
import com.callabex.commonuilib.helpers.GLConfig
import com.callabex.commonuilib.screens.qr.QRCheckResultScreen.ClickEvent
import com.callabex.paymentapp.databinding.FragmentQRCheckStatusBinding
import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.repository.retrofit.NetworkCallBack
import com.callabex.paymentapp.ui.BaseActivity
import com.callabex.paymentapp.ui.MainViewModel
import com.callabex.paymentapp.ui.apms.models.PaymentLinkStatusResponse
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ConversionUtils
import com.callabex.paymentapp.utils.Navigator
import com.callabex.paymentapp.utils.dialogs.CustomConfirmDialog
import com.callabex.paymentapp.utils.processRedirectText
import com.callabex.terminal_api.Api
import com.callabex.transactionstate.models.PaymentLinkReceipt
import com.callabex.transactionstate.models.TransactionError
import com.sysaza.intentApi.model.request.RequestType
import com.sysaza.intentApi.model.result.FinalResultStatus
import com.sysaza.intentApi.model.result.ResultObject
import com.sysaza.intentApi.model.transactionSummary.PosCurrencyCode
import com.sysaza.intentApi.model.transactionSummary.PosTransactionSummary

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

/**
 * Hilt injects api and dataStorePref through the Hilt_QRCheckStatusFragment base class, so both
 * are ready before onViewCreated uses them.
 */
@AndroidEntryPoint(Fragment::class)
class QRCheckStatusFragment :  Hilt_QRCheckStatusFragment(), NetworkCallBack {

    /**
     * Scoped to the hosting activity, so this fragment shares the view model instance with the
     * activity's other fragments.
     */
    val viewModel by activityViewModels<MainViewModel>()

    /**
     * The fields below start from the arguments and are overwritten by every successful refresh in
     * success, so printing and later close decisions use the latest status. date is an ISO-style
     * timestamp parsed with the pattern used throughout this class.
     */
    private var date = ""
    private var paymentStatus = ""
    private var paymentId = ""
    private var paymentMethod = ""
    private var linkId = ""
    private var paymentType = ""
    private var transactionId = ""
    /**
     * Set when the close button is pressed, and cleared when the close is declined. In the intent flow, a status
     * refresh made after this point sends the result back to the POS from success.
     */
    private var isCloseEvent = false
    /**
     * Only ever read from the arguments and never refreshed; it is passed on unchanged when the QR
     * screen is reopened.
     */
    private var qrLink = ""

    /**
     * Decides whether closing returns to the previous screen or leaves the flow, and whether
     * receipts count as originals.
     */
    private var isFromHistory = false

    @Inject
    lateinit var api: Api

    @Inject
    lateinit var dataStorePref: DataStorePref

    /**
     * Set in onCreateView; every UI update goes through safe calls on it.
     */
    var binding: FragmentQRCheckStatusBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing keys fall back to empty strings, or to false for the boolean. A null arguments
        // bundle leaves every field at its initial value.
        arguments?.let { bundle ->
            date = bundle.getString("Date","")
            paymentStatus = bundle.getString("PaymentStatus","")
            paymentId = bundle.getString("PaymentId","")
            qrLink = bundle.getString("PaymentLink", "")

            isFromHistory = bundle.getBoolean("IsFromHistory")

            paymentMethod = bundle.getString("paymentMethod","")
            linkId = bundle.getString("LinkID","")
            paymentType = bundle.getString("PaymentType","")
            transactionId = bundle.getString("transactionID","")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root is not attached to the container; the fragment manager adds the returned view
        // itself.
        binding = FragmentQRCheckStatusBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Receipts are marked as originals unless the screen was opened from history
        AppDataConfig.isOriginalPaymentLinkMerchantReceipt = !isFromHistory
        AppDataConfig.isOriginalPaymentLinkCustomerReceipt = !isFromHistory
        // Bound to the view lifecycle, so the observer is removed when the view is destroyed.
        AppDataConfig.currentNetworkLatency.observe(viewLifecycleOwner, latencyObserver)
        binding?.checkResultContainer?.networkStatusWithAmount?.setAmountTitle("Total charged")
        binding?.checkResultContainer?.networkStatusWithAmount?.isNetworkTitleVisible(false)

        binding?.checkResultContainer?.networkStatusWithAmount?.isVisibleQRButton(false)

        binding?.checkResultContainer?.networkStatusWithAmount?.setAmountSymbol(
            GLConfig.uiCurrency
        )

        // The amount always comes from AppDataConfig, never from the status response, so it stays
        // the same after a refresh.
        binding?.checkResultContainer?.networkStatusWithAmount?.setAmountValue(
            AppDataConfig.transAmountLong
        )

        // When an order id is present it is appended to the title, for example "Link outcome
        // (1234)".
        if (AppDataConfig.orderId != null) {

            binding?.checkResultContainer?.networkStatusWithAmount?.setNetworkStatusTitle("Link outcome (${AppDataConfig.orderId})")

        } else {

            binding?.checkResultContainer?.networkStatusWithAmount?.setNetworkStatusTitle("Link outcome")

        }

        // Collection stops with the view lifecycle. Each emitted print setting can only turn the
        // receipt option on, and only on a device whose printer is supported; a false value never
        // turns it off.
        viewLifecycleOwner.lifecycleScope.launch {
            dataStorePref.getPrintConfig.collectLatest {
                if (api.isPrinterSupported()) {
                    if (it) {
                        binding?.checkResultContainer?.isReceiptEnabled(true)
                    }
                }
            }
        }

        binding?.checkResultContainer?.setResult(paymentStatus,false)

        // The condition is true only for a final status, meaning neither "initiated" nor
        // "processing", compared case-insensitively so "Processing" counts as pending. While a
        // payment is pending, the details are hidden and the QR and check-result buttons stay
        // visible so the user can show the code again or poll.
        when (!paymentStatus.equals("initiated", true) && !paymentStatus.equals("processing", true)) {

            false -> {
                binding?.checkResultContainer?.isVisibleLinkDetailView(false)
                binding?.checkResultContainer?.isVisibleShowQRButton(true)
                binding?.checkResultContainer?.isVisibleCheckResultButton(true)
            }

            true -> {

                binding?.checkResultContainer?.isVisibleShowQRButton(false)
                binding?.checkResultContainer?.isVisibleCheckResultButton(false)

                // Only "completed" fills the detail view; any other final status just hides the
                // two buttons.
                when (paymentStatus.equals("completed", true)) {
                    true -> {
                        binding?.checkResultContainer?.isVisibleLinkDetailView(true)

                        Log.d("redirectText", AppDataConfig.redirectText)
                        binding?.checkResultContainer?.setCloseBtnText(processRedirectText(AppDataConfig.redirectText, 10))

                        // The input pattern expects five fractional-second digits and a literal Z.
                        // The output keeps only the year, month, day, hour and minute.
                        binding?.checkResultContainer?.setDetailDate(
                            DateUtils.changeDateFormat(
                                date,
                                "yyyy-MM-dd'T'HH:mm:ss.SSSSS'Z'",
                                "yyyy/MM/dd, HH:mm"
                            )
                        )

                        binding?.checkResultContainer?.setDetailPaymentMethod(paymentMethod)

                        binding?.checkResultContainer?.setDetailLinkId(linkId)

                        if (AppDataConfig.orderId != null) {

                            binding?.checkResultContainer?.setDetailOrderId(AppDataConfig.orderId!!)

                        }

                    }
                    false -> {
                    }
                }
            }
        }

        // One listener handles every button, dispatching on the event type.
        binding?.checkResultContainer?.setOnEventClickedListener { event ->
            if (event == ClickEvent.CheckResultButton) {

                // The loader opened here is closed again in either success or failed.
                openProgressDialog()

                viewModel.getQRPaymentStatus(paymentId, this)

            } else if (event == ClickEvent.CloseButton) {

                // Set before branching so that any refresh started by closing, directly or through
                // the dialog, makes success send the result to the POS. Choosing No in the dialog
                // clears it again.
                isCloseEvent = true

                // A pending status asks for confirmation first; a final status leaves straight
                // away.
                when (paymentStatus.equals("initiated", true) || paymentStatus.equals("processing", true)) {

                    false -> {
                        when (isFromHistory) {

                            false -> {

                                when (AppDataConfig.isPaymentLinkFromIntent) {

                                    false -> {

                                        Navigator.navigateToDashboard()

                                    }

                                    true -> {

                                        // If no result object exists yet, a refresh runs first so
                                        // that success can build it and, with isCloseEvent set,
                                        // send it. Otherwise the existing result is sent at once.
                                        when (AppDataConfig.resultObject != null) {

                                            false -> {

                                                viewModel.getQRPaymentStatus(paymentId, this)
                                            }

                                            true -> {

                                                AppDataConfig.intentActivity(activity)?.intentTransactionCallabexListener?.sendIntentBackToPos()
                                            }
                                        }
                                    }
                                }
                            }

                            true -> {

                                // Opened from history, closing only returns to the screen that
                                // opened it.
                                Navigator.moveBackToPreviousFragment()

                            }
                        }

                    }

                    true -> {

                        showDialog()

                    }
                }


            } else if (event == ClickEvent.ShowQRButton) {
                // Reopens the QR screen with the link and payment id that came in the arguments.
                val bundle = Bundle().apply {
                    putString("PaymentLink", qrLink)
                    putString("PaymentId", paymentId)
                }

                Navigator.navigateToQRScan(bundle)

            } else if (event == ClickEvent.PrintButton) {
                preparePaymentLinkReceipt()
            }
        }
    }

    /**
     * Builds the receipt from the current fields, which are refreshed by success, plus the
     * merchant, order and amount values in AppDataConfig. The cast throws if the host activity is
     * not a BaseActivity.
     */
    private fun preparePaymentLinkReceipt() {
        val bitmap = (activity as BaseActivity).bitmapForPrint
        val paymentLinkReceipt = PaymentLinkReceipt().apply {
            // Same conversion as the detail view, but without the comma between date and time.
            transactionDateTime = DateUtils.changeDateFormat(
                date,
                "yyyy-MM-dd'T'HH:mm:ss.SSSSS'Z'", "yyyy/MM/dd HH:mm"
            )
            merchantName = AppDataConfig.merchantName ?: ""
            paymentType = this@QRCheckStatusFragment.paymentType
            paymentStatus = this@QRCheckStatusFragment.paymentStatus
            paymentMethod = this@QRCheckStatusFragment.paymentMethod
            transactionID = transactionId
            linkId = this@QRCheckStatusFragment.linkId
            orderID = AppDataConfig.orderId ?: ""
            amount = AppDataConfig.transAmountLong
            // isMerchantCopy picks which of the two original flags applies. Both flags were set
            // from isFromHistory in onViewCreated.
            isOriginal =
                if (isMerchantCopy) AppDataConfig.isOriginalPaymentLinkMerchantReceipt else AppDataConfig.isOriginalPaymentLinkCustomerReceipt
        }
        api.printPaymentLinkReceipt(paymentLinkReceipt, bitmap)
    }

    /**
     * Asks before leaving while the payment is still pending. Yes follows the same routing as the
     * close button, except that in the intent flow it always refreshes first, with no check for an
     * existing result object.
     */
    private fun showDialog() {
        val dialog =
            CustomConfirmDialog(
                requireActivity(),
                "Alert",
                "No approved payment was received yet.\n\nAre you sure you want to go back?",
                true,
                false,
                "Yes",
                "No"
            )
        dialog.setDialogClick { dialogClick ->
            if (dialogClick == CustomConfirmDialog.DialogClick.PositiveCLick) {
                when (isFromHistory) {
                    false -> {
                        when (AppDataConfig.isPaymentLinkFromIntent) {
                            false -> {

                                Navigator.navigateToDashboard()

                            }

                            true -> {
                                // isCloseEvent is still true here, so a successful refresh sends
                                // the result back to the POS.
                                viewModel.getQRPaymentStatus(paymentId, this)
                            }
                        }
                    }

                    true -> {
                        Navigator.moveBackToPreviousFragment()
                    }

                }

                // Dismissed after navigation or the request has been started.
                dialog.dismissDialog()

            } else if (dialogClick == CustomConfirmDialog.DialogClick.NegativeCLick) {
                // Cleared so that a later check-result refresh only redraws the screen and does
                // not send anything to the POS.
                isCloseEvent = false
                dialog.dismissDialog()
            }
        }
    }

    /**
     * The loader is closed first for every request name, but only "QRPaymentStatus" is handled.
     * The response cast throws if a different type arrives under that name.
     */
    override fun success(requestName: String?, response: Any?) {

        closeProgressDialog()

        when (requestName) {
            "QRPaymentStatus" -> {
                val res = response as PaymentLinkStatusResponse

                // The result object is rebuilt on every successful refresh, before the screen
                // update, so the POS hand-off below sends the latest status.
                prepareIntentData(res)

                binding?.checkResultContainer?.setResult(res.payment.payment.status,false)

                date = res.payment.updatedAt
                paymentType = res.payment.checkout.paymentType
                paymentStatus = res.payment.payment.status
                paymentMethod = res.payment.checkout.paymentBrand
                // A missing transaction id becomes an empty string, for the receipt and the result
                // object alike.
                transactionId = res.payment.checkout.transactionUniqueId ?: ""
                linkId = res.payment.payment.linkId


                // Same pending-or-final branching as onViewCreated, but driven by the response
                // status.
                when (!res.payment.payment.status.equals("initiated", true) && !res.payment.payment.status.equals("processing", true)) {

                    false -> {
                        binding?.checkResultContainer?.isVisibleLinkDetailView(false)
                        binding?.checkResultContainer?.isVisibleShowQRButton(true)
                        binding?.checkResultContainer?.isVisibleCheckResultButton(true)
                    }

                    true -> {

                        binding?.checkResultContainer?.isVisibleShowQRButton(false)
                        binding?.checkResultContainer?.isVisibleCheckResultButton(false)

                        when (res.payment.payment.status.equals("completed", true)) {
                            true -> {
                                Log.d("redirectText", AppDataConfig.redirectText)
                                binding?.checkResultContainer?.setCloseBtnText(processRedirectText(AppDataConfig.redirectText, 10))

                                binding?.checkResultContainer?.isVisibleLinkDetailView(true)

                                binding?.checkResultContainer?.setDetailDate(
                                    DateUtils.changeDateFormat(
                                        res.payment.updatedAt,
                                        "yyyy-MM-dd'T'HH:mm:ss.SSSSS'Z'",
                                        "yyyy/MM/dd, HH:mm"
                                    )
                                )

                                binding?.checkResultContainer?.setDetailPaymentMethod(res.payment.checkout.paymentBrand)

                                binding?.checkResultContainer?.setDetailLinkId(res.payment.payment.linkId)

                                if (AppDataConfig.orderId != null) {
                                    binding?.checkResultContainer?.setDetailOrderId(AppDataConfig.orderId!!)
                                }
                            }

                            false -> {
                            }
                        }
                    }
                }

                // Only a refresh that followed a close in the intent flow hands back to the POS; a
                // plain check-result refresh just redraws the screen.
                when(AppDataConfig.isPaymentLinkFromIntent && isCloseEvent){

                    true -> {

                        AppDataConfig.intentActivity(activity)?.intentTransactionCallabexListener?.sendIntentBackToPos()

                    }

                    false -> {

                    }

                }

            }
        }


    }

    /**
     * Stores the POS result in AppDataConfig.resultObject for sendIntentBackToPos. The amount
     * comes from AppDataConfig, while status, currency, ids, time and brand come from the
     * response.
     */
    private fun prepareIntentData(res: PaymentLinkStatusResponse) {
        AppDataConfig.resultObject = ResultObject(
            receiveAction = RequestType.SaleIntent,
            transaction = PosTransactionSummary(
                amount = AppDataConfig.transAmountLong,
                otherAmount = 0L,
                currencyCode = if (res.payment.payment.currency.equals("ZAR", true)) {
                    PosCurrencyCode.ZAR
                } else {
                    PosCurrencyCode.valueOf(res.payment.payment.currency)
                },
                referenceId = "",
                transactionId = res.payment.checkout.transactionUniqueId ?: "",
                isApproved = res.payment.payment.status.equals("completed", true),
                transactionResult = res.payment.payment.status,
                rrn = "",
                transactionTime = DateUtils.changeDateFormat(
                    res.payment.updatedAt, "yyyy-MM-dd'T'HH:mm:ss.SSSSS'Z'", "yyyy/MM/dd, HH:mm"
                ),
                manufacturerSerialNumber = Global.connectedTerminal.serialNumber ?: "",
                transactionType = AppDataConfig.getTransactionType(res.payment.checkout.paymentType),
                transactionInfo = mapOf(
                    "merchant" to linkedMapOf(
                        "clientReferenceId" to (AppDataConfig.clientMerchantReferenceId ?: "")
                    )
                ),
                posData = mapOf("merchantTransactionId" to res.payment.payment.merchantInvoiceId),
                link = mapOf(
                    "paymentBrand" to res.payment.checkout.paymentBrand,
                    "resultCode" to res.payment.checkout.resultCode
                ),
                linkId = res.payment.payment.linkId
            ),
            link = mapOf(
                "paymentBrand" to res.payment.checkout.paymentBrand,
                "resultCode" to res.payment.checkout.resultCode
            ),
            finalResultStatus = FinalResultStatus.CODE_SUCCESS
        )
    }

    /**
     * Closes the loader and passes the error to whichever host activity the intent-flow flag
     * selects. The stored fields and the screen are left unchanged.
     */
    override fun failed(transactionError: TransactionError, throwable: Throwable?) {

        closeProgressDialog()

        when (AppDataConfig.isPaymentLinkFromIntent) {
            true -> {
                AppDataConfig.intentActivity(requireActivity())?.handleErrorNavigation(
                    transactionError
                )
            }

            false -> {
                AppDataConfig.mainActivity(requireActivity())?.handleErrorNavigation(
                    transactionError
                )
            }
        }

    }

    /**
     * The loader belongs to the host activity. This method and openProgressDialog both choose that
     * activity by isPaymentLinkFromIntent, so the dialog that was shown is the one dismissed.
     * requireActivity throws if the fragment is detached when a callback arrives.
     */
    private fun closeProgressDialog() {

        when (AppDataConfig.isPaymentLinkFromIntent) {
            true -> {

                AppDataConfig.intentActivity(requireActivity())?.customLoaderDialog?.dismissDialog()

            }

            false -> {

                AppDataConfig.mainActivity(requireActivity())?.customLoaderDialog?.dismissDialog()

            }
        }

    }

    /**
     * Opened only by the check-result button; refreshes started by closing run without this
     * loader.
     */
    private fun openProgressDialog() {

        when (AppDataConfig.isPaymentLinkFromIntent) {
            true -> {

                AppDataConfig.intentActivity(requireActivity())?.customLoaderDialog?.showDialog(
                    "Checking status...", false
                )

            }

            false -> {

                AppDataConfig.mainActivity(requireActivity())?.customLoaderDialog?.showDialog(
                    "Checking status...",
                    false
                )

            }
        }

    }

    /**
     * Combines each new latency value with AppDataConfig.currentFinNetworkLatency through
     * ConversionUtils.maxValue and passes the result to the network status widget. Nothing is
     * drawn while the binding is null.
     */
    private val latencyObserver = Observer<Long> { exiLatency ->
        binding?.checkResultContainer?.networkStatusWithAmount?.let {
            ConversionUtils.serversHealth(
                ConversionUtils.maxValue(exiLatency, AppDataConfig.currentFinNetworkLatency.value),
                it
            )
        }
    }
}
