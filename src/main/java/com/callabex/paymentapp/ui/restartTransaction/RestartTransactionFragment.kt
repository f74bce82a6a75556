/*
 * Shows the outcome of a sale or refund, counts down four seconds and then asks the terminal API
 * to restart the transaction. onCreate decodes the transaction, the restart reason and the refund
 * flag from the fragment arguments. onViewCreated fills the titles, amount and result text from
 * these and from the shared Transaction response, then starts the timer. A latency observer
 * updates the network status widget while the view lives, and onDestroyView cancels the timer so
 * the restart call cannot fire after the view is gone.
 */
package com.callabex.paymentapp.ui.restartTransaction

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.callabex.common.enums.RestartActions
import com.callabex.commonuilib.screens.transaction.TransactionItem
import com.callabex.logging.Level
import com.callabex.logging.LoggingUtils
import com.callabex.paymentapp.databinding.FragmentRestartTransactionBinding
import com.callabex.paymentapp.repository.Repository
import com.callabex.paymentapp.ui.BaseFragment
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ConnectedTerminalConfig
import com.callabex.paymentapp.utils.ConversionUtils
import com.callabex.terminal_api.Api
import com.callabex.transactionstate.models.Transaction
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseFragment::class)
class RestartTransactionFragment : Hilt_RestartTransactionFragment() {

    private var binding: FragmentRestartTransactionBinding? = null
    /**
     * Decoded from the SEND_DATA_TO_OUTCOME argument. It stays null when there are no arguments,
     * and then the amount and result text are never set.
     */
    private var transItem: TransactionItem? = null

    @Inject
    lateinit var repository: Repository

    @Inject
    lateinit var api: Api

    /**
     * Passed to restartTransactionAfterDelay. It stays NONE unless a restart_action argument names
     * an enum constant.
     */
    private var restartReason = RestartActions.NONE

    private var isRefund: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {

            transItem = Gson().fromJson(
                requireArguments().getString("SEND_DATA_TO_OUTCOME"),
                TransactionItem::class.java
            )

            restartReason = if (arguments?.containsKey("restart_action") == true) {
                val restartReasonStringValue = arguments?.getString("restart_action")
                // first throws NoSuchElementException if the stored string matches no
                // RestartActions name, so callers must pass an exact constant name.
                RestartActions.values().first { it.name == restartReasonStringValue }
            } else {
                RestartActions.NONE
            }

            if(requireArguments().containsKey("isRefund")){
                isRefund = requireArguments().getBoolean("isRefund")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentRestartTransactionBinding.inflate(inflater)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AppDataConfig.currentNetworkLatency.observe(viewLifecycleOwner, latencyObserver)

        // The refund flag only changes the wording of the two titles. The amount and the restart
        // call are the same for both cases.
        if(isRefund){
            binding?.restartTransactionContainer?.getNetworkStatusWithAmount()?.setNetworkStatusTitle("Refund outcome")
            binding?.restartTransactionContainer?.getNetworkStatusWithAmount()?.setAmountTitle("Total amount refunded")

        }else {
            binding?.restartTransactionContainer?.getNetworkStatusWithAmount()?.setNetworkStatusTitle("Sale outcome")
            binding?.restartTransactionContainer?.getNetworkStatusWithAmount()?.setAmountTitle("Total charged")
        }
    binding?.restartTransactionContainer?.getNetworkStatusWithAmount()?.setAmountSymbol(ConnectedTerminalConfig.currencySymbol)

        transItem?.let { transItem ->
            binding?.restartTransactionContainer?.setAmount(transItem.longTranAmount + transItem.longOtherAmount)
            // The result text is set only when the shared transaction response and its response
            // code are both present. Otherwise the label keeps its layout default.
            Transaction.transactionResponse?.let { transResponse ->
                transResponse.responseCode?.let { transResponseResponseCode ->
                    binding?.restartTransactionContainer?.setTransactionResultText(
                        transItem.transResult.toString(),
                        transResponseResponseCode.terminalOutcomeString,
                        transResponseResponseCode.value
                    )
                }
            }
        }

        LoggingUtils.insertNewEntry(
            requireActivity(), repository.appInfo, Level.INFO, "Transaction is being restarted.", ""
        )

        //Restart transaction countdown timer
        countdownTimer.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        countdownTimer.cancel()
    }

    /**
     * Passes maxValue of the newly observed latency and the current currentFinNetworkLatency value
     * to serversHealth, together with the status widget.
     */
    private val latencyObserver = Observer<Long> { exiLatency ->
        binding?.restartTransactionContainer?.getNetworkStatusWithAmount()?.let {
            ConversionUtils.serversHealth(
                ConversionUtils.maxValue(exiLatency, AppDataConfig.currentFinNetworkLatency.value),
                it
            )
        }
    }

    private val countdownTimer = object : CountDownTimer(
        4000L,
        1000L
    ) {
        // Callback function, fired on regular interval
        override fun onTick(millisUntilFinished: Long) {
            // Integer division floors the remaining time, so with a 4000 ms timer and 1000 ms
            // ticks the label typically shows 3, 2 and 1 before onFinish sets 0.
            val timeLeft: Long = millisUntilFinished / 1000
            binding?.restartTransactionContainer?.setTimeLabel(timeLeft.toString())
        }

        // Callback function, fired
        // when the time track is finished
        override fun onFinish() {
            binding?.restartTransactionContainer?.setTimeLabel("0")
            binding?.restartTransactionContainer?.updateInstructionMessage("Setting up transaction...")
            // Runs only if onDestroyView has not cancelled the timer first. A null transItem sends
            // an empty authorisation.
            api.restartTransactionAfterDelay(restartReason, transItem?.authorisation ?: "")
        }
    }
}
