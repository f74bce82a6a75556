/*
 * Shows the result of a Pay Just Now QR payment and lets the user re-check its status, print a
 * receipt or leave. onCreate reads a PjnQrResponse from the "PjnQrResponseJson" argument into
 * plain string fields, and onViewCreated then sets up the result screen from those fields. The
 * Check Result button asks the activity-scoped JpnViewModel for a fresh status, with this fragment
 * as the NetworkCallBack, and success() passes the new response through parseResponse to update
 * both fields and screen. Printing builds a receipt from the same fields plus shared AppDataConfig
 * values.
 */
package com.callabex.paymentapp.ui.payJustNow

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.callabex.common.utils.DateUtils
import com.callabex.commonuilib.helpers.GLConfig
import com.callabex.commonuilib.screens.qr.QRCheckResultScreen
import com.callabex.paymentapp.databinding.FragmentQRCheckStatusBinding
import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.repository.retrofit.NetworkCallBack
import com.callabex.paymentapp.ui.BaseActivity
import com.callabex.paymentapp.ui.payJustNow.models.PjnQrResponse
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ConversionUtils
import com.callabex.paymentapp.utils.Navigator
import com.callabex.paymentapp.utils.dialogs.CustomConfirmDialog
import com.callabex.terminal_api.Api
import com.callabex.transactionstate.models.PayJustNowReceipt
import com.callabex.transactionstate.models.TransactionError
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class PjnCheckStatusFragment : Hilt_PjnCheckStatusFragment(), NetworkCallBack {

    /**
     * Set in onCreateView and cleared in onDestroyView, and every use is null-checked, so UI calls
     * made while no view exists do nothing.
     */
    var binding: FragmentQRCheckStatusBinding? = null
    private var isFromHistory = false
    /**
     * Holds the same payment_id as paymentID below: this one is sent with status queries, while
     * paymentID is shown and printed and is the only one parseResponse refreshes.
     */
    private var paymentId = ""
    private var paymentStatus = ""

    private var date = ""
    private var paymentMethod = ""
    private var paymentID = ""
    private var paymentType = ""
    private var transactionId = ""
    private var qrLink = ""

    @Inject
    lateinit var api: Api

    @Inject
    lateinit var dataStorePref: DataStorePref

    /**
     * activityViewModels scopes this to the host activity, so other fragments in the same activity
     * share this instance.
     */
    private val viewModel: JpnViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val gson = Gson()
            // If this key is absent, every field stays "", so onViewCreated takes the non-pending
            // branch and shows no payment details.
            val quickResponseJson = it.getString("PjnQrResponseJson")
            if (quickResponseJson != null) {
                val qrModel: PjnQrResponse = gson.fromJson(quickResponseJson, PjnQrResponse::class.java)
                date = qrModel.created ?: ""
                paymentStatus = qrModel.status ?: ""
                paymentId = qrModel.payment_id ?: ""
                paymentID = qrModel.payment_id ?: ""
                paymentMethod = "PAY JUST NOW"
                transactionId= qrModel.connector_transaction_id ?:""
                paymentType= "Sale"

                // The binding is still null here, so only the fields are set; the view itself is
                // configured later in onViewCreated.
                parseResponse(qrModel)
            }


            // The elvis also covers a key that exists but holds a null value, which the default
            // does not replace.
            qrLink = it.getString("PaymentLink", "") ?: ""
            isFromHistory = it.getBoolean("IsFromHistory", false)
        }
    }

    /**
     * Combines the incoming latency with AppDataConfig.currentFinNetworkLatency through maxValue
     * and passes the result to serversHealth, which updates the status widget.
     */
    private val latencyObserver = Observer<Long> { exiLatency ->
        binding?.checkResultContainer?.networkStatusWithAmount?.let {
            ConversionUtils.serversHealth(
                ConversionUtils.maxValue(exiLatency, AppDataConfig.currentFinNetworkLatency.value),
                it
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflated without attaching to container; the root is returned so the fragment can add it
        // itself.
        binding = FragmentQRCheckStatusBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Receipts count as originals only for a live payment; when the screen is opened from
        // history, both flags are false and printed copies get setOriginal(false).
        AppDataConfig.isOriginalPayJustNowMerchantReceipt = !isFromHistory
        AppDataConfig.isOriginalPayJustNowCustomerReceipt = !isFromHistory
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // cannot touch a null binding.
        AppDataConfig.currentNetworkLatency.observe(viewLifecycleOwner, latencyObserver)

        binding?.checkResultContainer?.networkStatusWithAmount?.setAmountTitle("Total charged")
        binding?.checkResultContainer?.networkStatusWithAmount?.isNetworkTitleVisible(false)
        binding?.checkResultContainer?.networkStatusWithAmount?.isVisibleQRButton(false)
        binding?.checkResultContainer?.networkStatusWithAmount?.setAmountSymbol(GLConfig.uiCurrency)
        binding?.checkResultContainer?.networkStatusWithAmount?.setAmountValue(AppDataConfig.transAmountLong)

        if (AppDataConfig.orderId != null) {
            binding?.checkResultContainer?.networkStatusWithAmount?.setNetworkStatusTitle("Pay Just Now outcome (${AppDataConfig.orderId})")
        } else {
            binding?.checkResultContainer?.networkStatusWithAmount?.setNetworkStatusTitle("Pay Just Now outcome")
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Receipt printing is only switched on, when the device has a printer and the
            // preference is true; a later false value does not switch it back off.
            dataStorePref.getPrintConfig.collectLatest { enable ->
                if (api.isPrinterSupported() && enable) {
                    binding?.checkResultContainer?.isReceiptEnabled(true)
                }
            }
        }

        // Statuses are compared case-insensitively, so "Succeeded" and "succeeded" take the same
        // branch.
        binding?.checkResultContainer?.setResult(paymentStatus, true)
        if ("requires_customer_action".equals(paymentStatus, true)) {
            binding?.checkResultContainer?.isVisibleLinkDetailView(false)
            binding?.checkResultContainer?.isVisibleShowQRButton(true)
            binding?.checkResultContainer?.isVisibleCheckResultButton(true)
        } else {
            binding?.checkResultContainer?.isVisibleShowQRButton(false)
            binding?.checkResultContainer?.isVisibleCheckResultButton(false)
            if ("succeeded".equals(paymentStatus, true)) {
                binding?.checkResultContainer?.isVisibleLinkDetailView(true)
                if (date.isNotEmpty()) {
                    // The input must match the pattern with five fraction digits and a literal Z;
                    // the output drops seconds and adds a comma after the date.
                    binding?.checkResultContainer?.setDetailDate(
                        DateUtils.changeDateFormat(
                            date, "yyyy-MM-dd'T'HH:mm:ss.SSSSS'Z'", "yyyy/MM/dd, HH:mm"
                        )
                    )
                }
                binding?.checkResultContainer?.setDetailPaymentMethod(paymentMethod)
                binding?.checkResultContainer?.setDetailLinkId(paymentID, "PAYMENT ID")
                AppDataConfig.orderId?.let {
                    binding?.checkResultContainer?.setDetailOrderId(
                        it
                    )


                }
            }
        }

        binding?.checkResultContainer?.setOnEventClickedListener {
            if (it == QRCheckResultScreen.ClickEvent.CheckResultButton) {
                val screen = AppDataConfig.mainActivity(requireActivity())
                screen?.customLoaderDialog?.showDialog("Checking status...", false)
                // The result comes back through success() or failed() on this fragment, and the
                // loader shown above is dismissed in success().
                viewModel.getPjnPaymentStatus(this@PjnCheckStatusFragment.paymentId, this@PjnCheckStatusFragment, true)
            } else if (it == QRCheckResultScreen.ClickEvent.CloseButton) {
                // A payment that is still pending or processing asks for confirmation before
                // leaving; any other status leaves at once.
                if ("requires_customer_action".equals(paymentStatus, true) || "processing".equals(paymentStatus,true)) {
                    showDialog()
                } else {
                    if (isFromHistory) {
                        Navigator.moveBackToPreviousFragment()
                    } else {
                        Navigator.navigateToDashboard()
                    }
                }
            } else if (it == QRCheckResultScreen.ClickEvent.ShowQRButton) {
                // Leaves through back navigation to the previous fragment rather than opening a QR
                // view here.
                Navigator.moveBackToPreviousFragment()
            } else if (it == QRCheckResultScreen.ClickEvent.PrintButton) {
                preparePayJustNowReceipt()
            }
        }

        //Just for payjustnow from transaction history screen
        binding?.let { theBinding ->
            if (isFromHistory) {
                theBinding.checkResultContainer.isVisibleShowQRButton(false)
            }
        }
    }

    private fun preparePayJustNowReceipt() {
        // The cast requires the host activity to be a BaseActivity; any other host throws
        // ClassCastException.
        val bitmapForPrint = (activity as BaseActivity).bitmapForPrint
        var transactionDateTime = ""
        // With no creation date, the receipt gets an empty date string; the printed format has no
        // comma, unlike the on-screen one.
        if (date.isNotEmpty()) {
            transactionDateTime = DateUtils.changeDateFormat(
                date ,
                "yyyy-MM-dd'T'HH:mm:ss.SSSSS'Z'",
                "yyyy/MM/dd HH:mm"
            )
        }
        val pjnReceipt = PayJustNowReceipt()
        with(pjnReceipt) {
            setTransactionDateTime(transactionDateTime)
            Log.d("paymentType","${pjnReceipt.getPaymentType()}")
            setMerchantName(AppDataConfig.merchantName ?: "")
            // Qualified so the fragment's values are used, not the receipt's own properties
            setPaymentType(this@PjnCheckStatusFragment.paymentType)
            setPaymentStatus(this@PjnCheckStatusFragment.paymentStatus)
            setPaymentMethod(this@PjnCheckStatusFragment.paymentMethod)
            setTransactionID(this@PjnCheckStatusFragment.transactionId)
            setPaymentID(this@PjnCheckStatusFragment.paymentID)
            setOrderID(AppDataConfig.orderId ?: "")
            setAmount(AppDataConfig.transAmountLong)
            // Which original flag applies is decided by the receipt's own isMerchantCopy value as
            // set when it was constructed.
            if (pjnReceipt.isMerchantCopy){
                setOriginal(AppDataConfig.isOriginalPayJustNowMerchantReceipt)
            }else {
                setOriginal(AppDataConfig.isOriginalPayJustNowCustomerReceipt)
            }

        }
        // The finished receipt and the activity's bitmap are both handed to the terminal API,
        // which does the printing.
        api.printPayJustNowLink(pjnReceipt, bitmapForPrint)
    }

    private fun showDialog() {
        // The dialog buttons are "Yes" for positive and "No" for negative; their handling follows
        // below.
        val dialog =
            CustomConfirmDialog(requireActivity(), "Alert", "No approved payment was received yet.\n\nAre you sure you want to go back?", true, false, "Yes", "No", false)
        dialog.setDialogClick { clickValue: CustomConfirmDialog.DialogClick ->
            if (CustomConfirmDialog.DialogClick.PositiveCLick == clickValue) {
                // "Yes" navigates the same way as closing a finished payment, and only then
                // dismisses the dialog; "No" just dismisses it.
                if (isFromHistory) {
                    Navigator.moveBackToPreviousFragment()
                } else {
                    Navigator.navigateToDashboard()
                }
                dialog.dismissDialog()
            } else if (CustomConfirmDialog.DialogClick.NegativeCLick == clickValue) {
                dialog.dismissDialog()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun parseResponse(response: PjnQrResponse) {
        binding?.checkResultContainer?.setResult(response.status ?: "", true)
        date = response.created ?: ""
        paymentType= "Sale"
        paymentStatus =  response.status ?: ""
        paymentMethod = "PAY JUST NOW"
        transactionId = response.connector_transaction_id ?: ""
        paymentID =  response.payment_id ?: ""

        if ("requires_customer_action".equals(response.status, true)) {
            binding?.checkResultContainer?.isVisibleLinkDetailView(false)
            // Unlike the first setup in onViewCreated, the Show QR button stays hidden here for
            // history entries.
            if (!isFromHistory) {
                binding?.checkResultContainer?.isVisibleShowQRButton(true)
            }
            binding?.checkResultContainer?.isVisibleCheckResultButton(true)
        } else {
            binding?.checkResultContainer?.isVisibleShowQRButton(false)
            binding?.checkResultContainer?.isVisibleCheckResultButton(false)
            if ("succeeded".equals(response.status, true)) {
                binding?.checkResultContainer?.isVisibleLinkDetailView(true)
                // No empty-date check here, so an empty created value is passed straight to the
                // date conversion.
                binding?.checkResultContainer?.setDetailDate(
                    DateUtils.changeDateFormat(
                        date,
                        "yyyy-MM-dd'T'HH:mm:ss.SSSSS'Z'",
                        "yyyy/MM/dd, HH:mm"
                    )
                )
                binding?.checkResultContainer?.setDetailPaymentMethod(paymentMethod)
                binding?.checkResultContainer?.setDetailLinkId(paymentID, "PAYMENT ID")
                AppDataConfig.orderId?.let {
                    binding?.checkResultContainer?.setDetailOrderId(
                        it
                    )
                }
            }
        }
    }

    /**
     * The loader is dismissed for any request name, but only a "JpnPaymentStatus" response is
     * parsed; the cast throws if that response is not a PjnQrResponse.
     */
    override fun success(requestName: String?, response: Any?) {
        val screen = AppDataConfig.mainActivity(requireActivity())
        screen?.customLoaderDialog?.dismissDialog()
        if (requestName == "JpnPaymentStatus") {
            parseResponse(response as PjnQrResponse)
        }
    }

    override fun failed(transactionError: TransactionError, throwable: Throwable?) {
        // The error is handled by the main activity's handleErrorNavigation, which decides where
        // the user goes next.
        val screen = AppDataConfig.mainActivity(requireActivity())
        screen?.handleErrorNavigation(transactionError)
    }
}
