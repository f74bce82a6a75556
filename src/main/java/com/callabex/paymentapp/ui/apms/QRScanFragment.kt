/*
 * Shows a QR code for a payment link with the amount, an order title and a server-health
 * indicator, and lets the user check the link's payment status. Link, payment id and history flag
 * come from the fragment arguments in onCreate, so they are set before onViewCreated draws the QR
 * and before any status request. Both buttons can call getQRPaymentStatus, and the answer comes
 * back through success or failed because the fragment is its own NetworkCallBack. The
 * checkStatusClick flag, shared between the click handler and those callbacks, decides the
 * outcome. In the intent flow it either builds a ResultObject and hands it back to the POS, or it
 * opens the check-result screen with a Bundle.
 */
package com.callabex.paymentapp.ui.apms

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.callabex.common.model.Global
import com.callabex.common.utils.DateUtils
import com.callabex.commonuilib.helpers.GLConfig
import com.callabex.paymentapp.databinding.FragmentQrScanBinding
import com.callabex.paymentapp.repository.Repository
import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.repository.retrofit.NetworkCallBack
import com.callabex.paymentapp.ui.BaseFragment
import com.callabex.paymentapp.ui.MainViewModel
import com.callabex.paymentapp.ui.apms.models.PaymentLinkStatusResponse
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ConversionUtils
import com.callabex.paymentapp.utils.Navigator
import com.callabex.transactionstate.models.TransactionError
import com.sysaza.intentApi.model.request.RequestType
import com.sysaza.intentApi.model.result.FinalResultStatus
import com.sysaza.intentApi.model.result.ResultObject
import com.sysaza.intentApi.model.transactionSummary.PosCurrencyCode
import com.sysaza.intentApi.model.transactionSummary.PosTransactionSummary
import com.callabex.commonuilib.screens.qr.QrScanScreen
import javax.inject.Inject

class QRScanFragment : BaseFragment(), NetworkCallBack {

    /**
     * Null until onCreateView, and every access uses ?., so view updates are skipped while it is
     * null.
     */
    private var binding: FragmentQrScanBinding? = null

    @Inject
    lateinit var repository: Repository
    private var qrLink = ""
    private var paymentId = ""
    private var isFromHistory = false
    /**
     * True only between a Check Result tap and its response; success resets it on the navigation
     * branch, and failed always resets it.
     */
    private var checkStatusClick = false
    val viewModel: MainViewModel by activityViewModels()
    @Inject
    lateinit var dataStorePref: DataStorePref


    /**
     * Feeds ConversionUtils.maxValue of the latest network latency and currentFinNetworkLatency
     * into serversHealth for the status view, and does nothing while the binding is null.
     */
    private val latencyObserver = Observer<Long> {
        binding?.qrScanContainer?.networkStatusWithAmount?.let { it1 -> ConversionUtils.serversHealth(ConversionUtils.maxValue(it, AppDataConfig.currentFinNetworkLatency.value), it1) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing keys fall back to an empty string or false, so paymentId can be empty when it is
        // sent to the status request.
        arguments?.let { it ->
            qrLink = it.getString("PaymentLink", "")
            paymentId = it.getString("PaymentId", "")
            isFromHistory = it.getBoolean("IsFromHistory")
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        Log.d("onLoad", "ViewCreate")
        binding = FragmentQrScanBinding.inflate(inflater)
        return binding?.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d("onLoad", "ViewCreated")
        // Observing with viewLifecycleOwner ties the latency updates to the view's lifetime rather
        // than the fragment's.
        AppDataConfig.currentNetworkLatency.observe(viewLifecycleOwner,latencyObserver)
        // The QR image is 200 by 200, and if generateQr returns null the image is simply not set.
        val qrCodeBitmap: Bitmap? = AppDataConfig.generateQr(qrLink, 200, 200)
        qrCodeBitmap?.let { binding?.qrScanContainer?.setImage(it) }

        binding?.qrScanContainer?.networkStatusWithAmount?.setAmountTitle("Total amount due")
        binding?.qrScanContainer?.networkStatusWithAmount?.isVisibleQRButton(false)
        binding?.qrScanContainer?.networkStatusWithAmount?.setAmountSymbol(GLConfig.uiCurrency)
        binding?.qrScanContainer?.networkStatusWithAmount?.setAmountValue(AppDataConfig.transAmountLong)
        // With orderId "A12" the title reads "Sale (Order ID:A12)", and without an order id it
        // reads just "Sale".
        if (AppDataConfig.orderId != null) {
            binding?.qrScanContainer?.networkStatusWithAmount?.setNetworkStatusTitle("Sale (Order ID:${AppDataConfig.orderId})")
        } else {
            binding?.qrScanContainer?.networkStatusWithAmount?.setNetworkStatusTitle("Sale")
        }


        binding?.qrScanContainer?.setOnEventClickedListener {
            when (it) {
                QrScanScreen.ClickEvent.CheckResultButton -> {
                    // Set before the request, so success takes the result-screen branch even when
                    // the link came from an intent.
                    checkStatusClick = true
                    openProgressDialog()
                    viewModel.getQRPaymentStatus(paymentId, this@QRScanFragment)

                }

                QrScanScreen.ClickEvent.CloseButton -> {
                    // In the intent flow, Close asks for the status with checkStatusClick false,
                    // so success returns the result to the POS instead of simply popping the
                    // screen.
                    if (AppDataConfig.isPaymentLinkFromIntent) {
                        openProgressDialog()
                        viewModel.getQRPaymentStatus(paymentId, this@QRScanFragment)
                    } else {
                        Navigator.moveBackToPreviousFragment()
                    }


                }
            }
        }


    }

    override fun success(requestName: String?, response: Any?) {
        // The loader is dismissed first for every request name, and names other than these two get
        // no further handling.
        closeProgressDialog()
        if (requestName == "CancelQRPaymentLink") {

        } else if (requestName == "QRPaymentStatus") {
            // The unchecked cast throws if the response is null or of another type.
            response as PaymentLinkStatusResponse
            if (AppDataConfig.isPaymentLinkFromIntent && !checkStatusClick) {
                // Runs first so that AppDataConfig.resultObject is already filled when
                // sendIntentBackToPos is called.
                prepareIntentData(response)
                AppDataConfig.intentActivity(activity)?.intentTransactionCallabexListener?.sendIntentBackToPos()
            } else {
                // Carries the link, payment id and history flag along with the payment fields, so
                // the result screen has what it needs to identify and re-check this payment.
                val bundle = Bundle()
                bundle.putString("Date", response.payment.updatedAt)
                bundle.putString("PaymentType", response.payment.checkout.paymentType)
                bundle.putString("PaymentStatus", response.payment.payment.status)
                bundle.putString("paymentMethod", response.payment.checkout.paymentBrand)
                bundle.putString("transactionID", response.payment.checkout.transactionUniqueId)
                bundle.putString("LinkID", response.payment.payment.linkId)
                bundle.putString("PaymentId", paymentId)
                bundle.putString("PaymentLink", qrLink)
                bundle.putBoolean("IsFromHistory", isFromHistory)
                // Cleared so that a later Close in the intent flow goes back to the POS.
                checkStatusClick = false
                Navigator.navigateToQRCheckResult(bundle)
            }

        }

    }

    private fun prepareIntentData(response: PaymentLinkStatusResponse) {
        val requestType = RequestType.SaleIntent


        val transactionStamp = AppDataConfig.transAmountLong
        val currencyCode: PosCurrencyCode =
            if (response.payment.payment.currency.equals("ZAR", true)) PosCurrencyCode.ZAR else PosCurrencyCode.valueOf(response.payment.payment.currency)
        val transactionReferenceNumber: String = response.payment.checkout.transactionUniqueId ?: ""
        // Only a status equal to "completed", ignoring case, counts as approved, and the raw
        // status is passed on unchanged.
        val approved: Boolean = response.payment.payment.status.equals("completed", true)
        val status: String = response.payment.payment.status
        val approvalCode: String = ""
        // Converts the timestamp from an ISO form with five fraction digits and a literal Z to the
        // "yyyy/MM/dd, HH:mm" display form.
        val dateTime = DateUtils.changeDateFormat(response.payment.updatedAt, "yyyy-MM-dd'T'HH:mm:ss.SSSSS'Z'", "yyyy/MM/dd, HH:mm")
        val shortIdentifier: String = Global.connectedTerminal.serialNumber ?: ""
        val type = AppDataConfig.getTransactionType(response.payment.checkout.paymentType)
        val clientMerchantReferenceId = AppDataConfig.clientMerchantReferenceId
        // Produces a nested map, merchant → {clientReferenceId → id}, with an empty string when no
        // reference id is stored.
        val merchantDataMap = mapOf("merchant" to linkedMapOf("clientReferenceId" to (clientMerchantReferenceId ?: "")))
        val callabexAdditionMap: Map<String, String> = mapOf("merchantTransactionId" to response.payment.payment.merchantInvoiceId)
        val qrExtraData: Map<String, String> = mapOf("paymentBrand" to response.payment.checkout.paymentBrand, "resultCode" to response.payment.checkout.resultCode)
        val linkId = response.payment.payment.linkId


        // CODE_SUCCESS is used for every payment status, so success or decline is conveyed only by
        // approved and status.
        val finalResultStatus = FinalResultStatus.CODE_SUCCESS
        val vendorData: Map<String, String> = mapOf("paymentBrand" to response.payment.checkout.paymentBrand, "resultCode" to response.payment.checkout.resultCode)

        val requestModel =
            PosTransactionSummary(transactionStamp, 0L, currencyCode, approvalCode, transactionReferenceNumber, approved, status, "", dateTime, shortIdentifier, type, merchantDataMap, callabexAdditionMap, linkId, qrExtraData)
        // Stored globally rather than returned, so the caller depends on this assignment having
        // run.
        AppDataConfig.resultObject = ResultObject(receiveAction = requestType, transaction = requestModel, finalResultStatus = finalResultStatus, link = vendorData)
    }

    override fun failed(transactionError: TransactionError, throwable: Throwable?) {
        // Resets the flag on every failure so that the next Close in the intent flow behaves
        // normally.
        checkStatusClick = false
        closeProgressDialog()
        // Errors go to whichever activity hosts the flow, chosen by the same intent check that is
        // used for the loader.
        if (AppDataConfig.isPaymentLinkFromIntent) {
            AppDataConfig.intentActivity(requireActivity())?.handleErrorNavigation(transactionError)
        } else {
            AppDataConfig.mainActivity(requireActivity())?.handleErrorNavigation(transactionError)
        }

    }

    /**
     * Chooses the host activity with the same check as openProgressDialog, so the loader that is
     * dismissed is the one that was shown.
     */
    private fun closeProgressDialog() {
        if (AppDataConfig.isPaymentLinkFromIntent) {
            AppDataConfig.intentActivity(requireActivity())?.customLoaderDialog?.dismissDialog()
        } else {
            AppDataConfig.mainActivity(requireActivity())?.customLoaderDialog?.dismissDialog()
        }

    }

    private fun openProgressDialog() {
        if (AppDataConfig.isPaymentLinkFromIntent) {
            AppDataConfig.intentActivity(requireActivity())?.customLoaderDialog?.showDialog("Checking status...", false)
        } else {
            AppDataConfig.mainActivity(requireActivity())?.customLoaderDialog?.showDialog("Checking status...", false)
        }

    }
}
