/*
 * Shows the QR code for a Pay Just Now payment link with the amount due and a sale title, then
 * reports the payment's outcome through automatic polling or a manual status check. onCreate reads
 * the link, payment id and history flag from the arguments. onViewCreated draws the screen,
 * observes PjnPollResult events from the activity-scoped JpnViewModel, and starts polling only
 * when BackStackFragment.pjnQrScreen is set. A manual check instead answers through the
 * NetworkCallBack success and failed methods. Any final response is turned into JSON and passed to
 * the check-result screen.
 */
package com.callabex.paymentapp.ui.payJustNow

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
import com.callabex.paymentapp.ui.payJustNow.models.PjnPollResult
import com.callabex.paymentapp.ui.payJustNow.models.PjnQrResponse
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.BackStackFragment
import com.callabex.paymentapp.utils.ConversionUtils
import com.callabex.paymentapp.utils.Navigator
import com.callabex.paymentapp.utils.dialogs.CustomConfirmDialog
import com.callabex.transactionstate.models.TransactionError
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import javax.inject.Inject

class PjnQRScanFragment : BaseFragment(), NetworkCallBack {

    @Inject
    lateinit var repository: Repository

    @Inject
    lateinit var dataStorePref: DataStorePref

    private var binding: FragmentQrScanBinding? = null

    /**
     * Filled from the arguments in onCreate; these stay at their empty or false defaults when no
     * arguments are supplied.
     */
    private var qrLink: String = ""
    private var paymentId: String = ""
    private var isFromHistory: Boolean = false

    /**
     * Both view models are scoped to the activity, so their state outlives this fragment's view;
     * that is why each handled poll event below is followed by resetObserver.
     */
    val viewModel: MainViewModel by activityViewModels()
    private val jpnViewModel: JpnViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The default of "" is used when the key is missing, so qrLink and paymentId are never
            // null.
            qrLink = it.getString("PaymentLink", "")
            paymentId = it.getString("PaymentId", "")
            isFromHistory = it.getBoolean("IsFromHistory")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        Log.d("onLoad", "ViewCreate")
        // binding stays nullable, so every later use goes through safe calls.
        binding = FragmentQrScanBinding.inflate(inflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d("onLoad", "ViewCreated")

        // Tied to viewLifecycleOwner, so latency updates stop when the view is destroyed.
        AppDataConfig.currentNetworkLatency.observe(viewLifecycleOwner, latencyObserver)

        // generateQr may return null, in which case no image is set on the container.
        AppDataConfig.generateQr(qrLink, 200, 200)?.let {
            binding?.qrScanContainer?.setImage(it)
        }

        binding?.qrScanContainer?.networkStatusWithAmount?.setAmountTitle("Total amount due")
        binding?.qrScanContainer?.networkStatusWithAmount?.isVisibleQRButton(false)
        binding?.qrScanContainer?.networkStatusWithAmount?.setAmountSymbol(GLConfig.uiCurrency)
        binding?.qrScanContainer?.networkStatusWithAmount?.setAmountValue(AppDataConfig.transAmountLong)


        // With orderId set to, say, 42, the title reads "Sale using Pay Just Now (Order ID:42)".
        if (AppDataConfig.orderId != null) {
            binding?.qrScanContainer?.networkStatusWithAmount?.setNetworkStatusTitle("Sale using Pay Just Now (Order ID:" + AppDataConfig.orderId + ")")
        } else {
            binding?.qrScanContainer?.networkStatusWithAmount?.setNetworkStatusTitle("Sale using Pay Just Now")
        }

        binding?.qrScanContainer?.setOnEventClickedListener {
            if (it == QrScanScreen.ClickEvent.CheckResultButton) {
                // The loader is dismissed again in success or failed, because this fragment is
                // passed as the callback.
                AppDataConfig.mainActivity(requireActivity())?.customLoaderDialog?.showDialog(
                    "Checking status...",
                    false
                )

                jpnViewModel.getPjnPaymentStatus(
                    paymentId,
                    this@PjnQRScanFragment, true
                )
            } else if (it == QrScanScreen.ClickEvent.CloseButton) {
                showDialog()
            }
        }


        // Null events are skipped, so the value left by resetObserver triggers nothing.
        jpnViewModel.pjnStatusLiveData.observe(viewLifecycleOwner) { event ->
            if (event == null) return@observe

            when (event) {

                is PjnPollResult.Pending -> {
                    // On Pending only the loader is closed; polling is not cancelled here, so it
                    // keeps running.
                    AppDataConfig.mainActivity(requireActivity())
                        ?.customLoaderDialog?.dismissDialog()

                    jpnViewModel.resetObserver()
                }

                is PjnPollResult.Final -> {
                    // Polling is cancelled before navigating, so no further events arrive for this
                    // payment.
                    jpnViewModel.cancelPoll()
                    moveToFinalStatus(event.response)
                    jpnViewModel.resetObserver()
                }

                is PjnPollResult.Error -> {
                    jpnViewModel.cancelPoll()

                    // Passing false reveals the status button, so the user can retry with a manual
                    // check.
                    binding?.qrScanContainer?.hideStatusButton(false)

                    jpnViewModel.resetObserver()
                }

                is PjnPollResult.Timeout -> {

                    // Timeout does not cancel the poll; it only shows the manual button and a
                    // short notice.
                    binding?.qrScanContainer?.hideStatusButton(false)

                    Snackbar.make(
                        requireView(),
                        "No final result yet",
                        Snackbar.LENGTH_SHORT
                    ).show()

                    jpnViewModel.resetObserver()
                }
            }
        }

        // The flag is consumed on first use. When the view is created again with the flag false,
        // polling is cancelled and the manual button is shown instead of restarting the poll.
        if (BackStackFragment.pjnQrScreen) {
            binding?.qrScanContainer?.hideStatusButton(true)
            jpnViewModel.startAutoPolling(paymentId, this)
            BackStackFragment.pjnQrScreen = false
        } else {
            jpnViewModel.cancelPoll()

            binding?.qrScanContainer?.hideStatusButton(false)

            jpnViewModel.resetObserver()
        }
    }


    /**
     * Runs only while the status widget exists; that null check guards the !! below. The new
     * latency is combined with the current value of currentFinNetworkLatency through maxValue
     * before the health display is updated.
     */
    private val latencyObserver = Observer<Long> { exiLatency ->

        if (binding?.qrScanContainer?.networkStatusWithAmount != null)
            ConversionUtils.serversHealth(
                ConversionUtils.maxValue(
                    exiLatency,
                    AppDataConfig.currentFinNetworkLatency.value
                ), binding?.qrScanContainer?.networkStatusWithAmount!!
            )
    }

    /**
     * The loader is dismissed for every request, but only "JpnPaymentStatus" leads to navigation.
     */
    override fun success(requestName: String?, response: Any?) {
        AppDataConfig.mainActivity(requireActivity())?.customLoaderDialog?.dismissDialog()
        when (requestName) {
            "JpnPaymentStatus" -> {
                val res = response as PjnQrResponse
                moveToFinalStatus(res)
            }
        }
    }

    /**
     * Forwards the response as JSON, along with the link and history flag, so the result screen
     * receives the same context this screen was given.
     */
    private fun moveToFinalStatus(res: PjnQrResponse?) {
        val gson = Gson()
        val resJson = gson.toJson(res)

        val bundle = Bundle().apply {
            putString("PjnQrResponseJson", resJson)
            putString("PaymentLink", qrLink)
            putBoolean("IsFromHistory", isFromHistory)
        }
        Navigator.navigateToPjnCheckResult(bundle)
    }


    override fun failed(transactionError: TransactionError, throwable: Throwable?) {
        AppDataConfig.mainActivity(requireActivity())?.customLoaderDialog?.dismissDialog()
        // Error routing is handed to the main activity.
        AppDataConfig.mainActivity(requireActivity())?.handleErrorNavigation(transactionError)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model outlives this fragment, so polling is cancelled here to stop it from
        // continuing after the fragment is destroyed.
        jpnViewModel.cancelPoll()
        // No need to unregister LiveData
    }

    /**
     * Asks for confirmation before leaving, because no approved payment has been seen yet.
     */
    private fun showDialog() {

        val dialog = CustomConfirmDialog(
            requireActivity(),
            "Alert",
            "No approved payment was received yet.\n\nAre you sure you want to go back?",
            true,
            false,
            "Yes",
            "No"
        )

        dialog.setDialogClick {
            when (it) {
                CustomConfirmDialog.DialogClick.PositiveCLick -> {

                    // The poll is cancelled before navigating back, so it does not keep running
                    // for a screen that has been left.
                    jpnViewModel.cancelPoll()
                    Navigator.moveBackToPreviousFragment()
                    dialog.dismissDialog()
                }

                CustomConfirmDialog.DialogClick.NegativeCLick -> {
                    dialog.dismissDialog()
                }

                else -> {}
            }
        }
    }
}
