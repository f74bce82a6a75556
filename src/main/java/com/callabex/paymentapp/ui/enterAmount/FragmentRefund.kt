/*
 * Handles the refund amount-entry screen. A cancel event goes back, and a next event either
 * forwards the entered amount to the refund/void popup or, when the signed-in user has no
 * supervisors, builds a "No supervisor" dialog. While the view exists, two latency LiveData values
 * from AppDataConfig are observed, and whenever either changes, both are combined and pushed into
 * the screen's network status view. The binding is created in onCreateView before the click
 * handler and observers read it.
 */
package com.callabex.paymentapp.ui.enterAmount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.callabex.commonuilib.screens.RefundScreen
import com.callabex.paymentapp.R
import com.callabex.paymentapp.databinding.FragmentRefundBinding
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ConversionUtils
import com.callabex.paymentapp.utils.Navigator
import com.callabex.paymentapp.utils.dialogs.CustomConfirmDialog

class FragmentRefund : Fragment() {
    private lateinit var binding: FragmentRefundBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated only once per fragment instance, so when the view is recreated
        // (for example on return from the back stack) the same view tree is returned.
        if (!::binding.isInitialized) {
            binding = FragmentRefundBinding.inflate(LayoutInflater.from(requireContext()), container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.refundContainer.setOnEventClickedListener { event ->
            when (event) {
                RefundScreen.ClickEvent.CancelClick -> {
                    Navigator.moveBackToPreviousFragment()
                }
                is RefundScreen.ClickEvent.NextClick -> {
                    if (isSuperVisorAvailable()) {
                        // The flag is written to shared AppDataConfig state before navigating,
                        // only on the supervisor path, and nothing here resets it.
                        AppDataConfig.unmatchRefund=true
                        var txnId = ""
                        // The bundle carries isRefund=true, the entered amount and a transId taken
                        // from txnId, which is never reassigned here.
                        var bundle = Bundle()
                        bundle.putBoolean("isRefund", true)
                        // The entered amount is sent in minor units, e.g. 12.50 as "1250".
                        bundle.putString("amountLong", event.enteredAmount)
                        bundle.putString("transId", txnId)
                        Navigator.navigateToFragRefundAndVoidPopup(bundle)
                    }else{
                        noSupervisorAlert("To process <b>refunds</b>, a terminal<br> <b>supervisor</b> must be set up.<br><br>Kindly set up a terminal supervisor in<br> your portal to enable this function")
                    }
                }
                else -> {}
            }
        }
        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
        // LiveData also delivers any already-set value on start, so the indicator does not wait
        // for a change.
        AppDataConfig.currentNetworkLatency.observe(viewLifecycleOwner, latencyObserver)
        AppDataConfig.currentFinNetworkLatency.observe(viewLifecycleOwner, finLatencyObserver)
    }

    /**
     * checking is supervisor available or not
     * */
    private fun isSuperVisorAvailable(): Boolean {
        // Returns false when user, roles or supervisors is null, or when supervisors is empty.
        return (!(AppDataConfig.user?.roles?.supervisors.isNullOrEmpty()))
    }

    /**
     * Each observer pairs its new value with the other LiveData's current value, which may still
     * be null. It passes the pair through ConversionUtils.maxValue, so a change to either value
     * re-evaluates the same pair.
     */
    private val latencyObserver = Observer<Long> { exiLatency ->
        val networkStatus = binding.refundContainer.networkStatus
        ConversionUtils.serversHealth(ConversionUtils.maxValue(exiLatency, AppDataConfig.currentFinNetworkLatency.value), networkStatus)
    }

    private val finLatencyObserver = Observer<Long> { finLatency ->
        val networkStatus = binding.refundContainer.networkStatus
        // The argument order matches the other observer: general latency first, fin latency
        // second.
        ConversionUtils.serversHealth(ConversionUtils.maxValue(AppDataConfig.currentNetworkLatency.value, finLatency), networkStatus)
    }

    private fun noSupervisorAlert(description: String) {
        // The dialog cannot be cancelled and offers only a Close button. The alert icon is added
        // only if the drawable resolves.
        val mDialog = CustomConfirmDialog(requireActivity(), "No supervisor", "", true, false, negativeButtonText = "Close")
        mDialog.setCancellable(false)
        mDialog.setPrettyDialogMessage(description)
        mDialog.isCloseButtonVisible(true)
        ContextCompat.getDrawable(requireActivity(), R.drawable.icon_alert)?.let { mDialog.setImage(it) }
        mDialog.setDialogClick { dialogClick ->
            if (dialogClick == CustomConfirmDialog.DialogClick.CloseClick) {
                mDialog.dismissDialog()
            }
        }
    }

}
