/*
 * Shows an eReceipt as a QR code built from a link passed in the fragment arguments, next to the
 * transaction amount and a network-health indicator. onCreate reads the arguments, and
 * onViewCreated subscribes to latency updates, draws the QR image and sets up the header and click
 * handling. onDestroyView clears the binding, and every view access goes through the nullable
 * binding, so late callbacks do nothing.
 */
package com.callabex.paymentapp.ui.receiptHero

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.callabex.commonuilib.helpers.GLConfig
import com.callabex.commonuilib.screens.qr.QrScanScreen
import com.callabex.paymentapp.databinding.FragmentQrScanBinding
import com.callabex.paymentapp.repository.Repository
import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.repository.retrofit.NetworkCallBack
import com.callabex.paymentapp.ui.BaseFragment
import com.callabex.paymentapp.ui.MainViewModel
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ConversionUtils
import com.callabex.paymentapp.utils.Navigator
import com.callabex.transactionstate.models.TransactionError
import javax.inject.Inject

class QRReceiptHeroScanFragment : BaseFragment(), NetworkCallBack {
    private var binding: FragmentQrScanBinding? = null

    @Inject
    lateinit var repository: Repository

    @Inject
    lateinit var dataStorePref: DataStorePref
    /**
     * Filled from the "receiptLink" argument in onCreate, before onViewCreated uses it to build
     * the QR image.
     */
    private var qrLink = ""
    private var isFromHistory = false
    private val viewModel: MainViewModel by activityViewModels()
    private var checkStatusClick = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key leaves qrLink as the empty string.
            qrLink = it.getString("receiptLink", "")
            isFromHistory = it.getBoolean("IsFromHistory")
        }
    }

    /**
     * Runs only when currentNetworkLatency emits. It reads currentFinNetworkLatency's value at
     * that moment, so a change to the fin latency alone does not refresh the indicator.
     */
    private val latencyObserver = Observer<Long> {
        // If the view is gone, binding is null and the update is skipped.
        binding?.qrScanContainer?.networkStatusWithAmount?.let { networkStatus ->
            ConversionUtils.serversHealth(
                ConversionUtils.maxValue(it, AppDataConfig.currentFinNetworkLatency.value),
                networkStatus
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        Log.d("onLoad", "ViewCreate")
        binding = FragmentQrScanBinding.inflate(inflater)
        return binding?.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding so the fragment does not hold views past their lifecycle; the
        // safe calls elsewhere depend on it being null here.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d("onLoad", "ViewCreated")
        // Uses viewLifecycleOwner, so it must run after onCreateView. Observation then stops on
        // its own when the view is destroyed.
        subscriberCheckLatencyLiveData()


        loadQRSImage(
            qrLink,
            200, 200
        )
        enableUiComponent()

    }

    private fun loadQRSImage(qrURL: String, width: Int, height: Int) {
        // When generateQr returns null, no image is set and the container keeps whatever it showed
        // before.
        AppDataConfig.generateQr(qrURL, width, height)?.also { image ->
            binding?.qrScanContainer?.setImage(image)
        }
    }



    private fun enableUiComponent() {
        // Clears the amount title, hides the QR button and sets the currency symbol from GLConfig
        // before filling in the amount.
        binding?.qrScanContainer?.networkStatusWithAmount?.setAmountTitle("")
        binding?.qrScanContainer?.networkStatusWithAmount?.isVisibleQRButton(false)
        binding?.qrScanContainer?.networkStatusWithAmount?.setAmountSymbol(GLConfig.uiCurrency)

        binding?.qrScanContainer?.networkStatusWithAmount?.setAmountValue(
            AppDataConfig.transAmountLong
        )

        binding?.qrScanContainer?.networkStatusWithAmount?.setNetworkStatusTitle("eReceipt")
        binding?.qrScanContainer?.isVisibleQrReceiptHeroMsg(true)

        // Only CloseButton has an action, which pops back to the previous fragment. Every other
        // event is ignored.
        binding?.qrScanContainer?.setOnEventClickedListener { event ->
            when (event) {
                QrScanScreen.ClickEvent.CheckResultButton -> {
                }
                QrScanScreen.ClickEvent.CloseButton -> {
                    Navigator.moveBackToPreviousFragment()
                }
                else -> {
                }
            }
        }
        binding?.qrScanContainer?.hideStatusButton(true)
    }

    private fun subscriberCheckLatencyLiveData() {
        AppDataConfig.currentNetworkLatency
            .observe(viewLifecycleOwner, latencyObserver)
    }


    override fun success(requestName: String?, response: Any?) {

    }

    override fun failed(transactionError: TransactionError, throwable: Throwable?) {

    }


    private fun closeProgressDialog() {
        // Chooses which activity owns the loader dialog from isPaymentLinkFromIntent. If the
        // helper returns null, or the activity has no customLoaderDialog, nothing happens.
        if (AppDataConfig.isPaymentLinkFromIntent) {
            AppDataConfig.intentActivity(requireActivity())?.apply {
                customLoaderDialog?.dismissDialog()
            }
        } else {
            AppDataConfig.mainActivity(requireActivity())?.apply {
                customLoaderDialog?.dismissDialog()
            }
        }
    }

    private fun openProgressDialog() {
        // Uses the same activity choice as closeProgressDialog, so a dialog opened here is
        // dismissed on the same activity.
        if (AppDataConfig.isPaymentLinkFromIntent) {
            AppDataConfig.intentActivity(requireActivity())?.apply {
                customLoaderDialog?.showDialog(
                    "Checking status...",
                    false
                )
            }
        } else {
            AppDataConfig.mainActivity(requireActivity())?.apply {
                customLoaderDialog?.showDialog(
                    "Checking status...",
                    false
                )
            }
        }
    }
}
