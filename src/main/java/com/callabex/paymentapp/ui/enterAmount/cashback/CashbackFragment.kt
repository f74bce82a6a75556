/*
 * Lets the user enter a cashback amount on top of a sale amount received in the fragment
 * arguments, then starts a sale-with-cashback transaction through the shared view model.
 * onCreateView builds the binding, hands the cashback container to the base class, fills it from
 * the arguments and wires its click events. Next clicks go to onNextClicked, which checks the
 * amount, the Bluetooth state and a 50% limit before starting. Amounts pass between screens
 * through AppDataConfig (transAmountLong, cashBackLong, transType). The fragment is also the
 * network and session-refresh callback for preRegister, and a successful session refresh runs
 * preRegister again.
 */
package com.callabex.paymentapp.ui.enterAmount.cashback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.callabex.commonuilib.screens.CashbackScreen
import com.callabex.commonuilib.screens.EnterAmount
import com.callabex.paymentapp.R
import com.callabex.paymentapp.databinding.FragmentCashbackBinding
import com.callabex.paymentapp.repository.retrofit.NetworkCallBack
import com.callabex.paymentapp.repository.retrofit.SessionRefreshCallBack
import com.callabex.paymentapp.ui.enterAmount.BaseEnterAmountFragment
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ConnectedTerminalConfig
import com.callabex.paymentapp.utils.ConversionUtils
import com.callabex.paymentapp.utils.Navigator
import com.callabex.paymentapp.utils.dialogs.CustomConfirmDialog
import com.callabex.terminal_api.Api
import com.callabex.transactionstate.enums.TransactionType
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.network.model.callabex_session.Session

import java.util.UUID

class CashbackFragment : BaseEnterAmountFragment(), NetworkCallBack,
    SessionRefreshCallBack {
    private var binding: FragmentCashbackBinding? = null
    /**
     * Sale amount read from the "transaction_sale_amount" argument; it stays 0 when there are no
     * arguments. Only the 50% check and the reopened screen use it, while transactions take the
     * sale amount from AppDataConfig.transAmountLong.
     */
    private var transactionAmount = 0L

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCashbackBinding.inflate(inflater, container, false)
        // The cast throws ClassCastException if the container view is not an EnterAmount.
        super.setRootElement(binding?.cashbackContainer as EnterAmount)
        init()
        setEvents()
        return binding?.root
    }

    private fun init() {
        // With no arguments nothing is set: the title and sale amount stay unset and
        // transactionAmount stays 0.
        arguments?.let {
            transactionAmount = it.getLong("transaction_sale_amount")
            binding?.cashbackContainer?.networkStatusWithAmount?.setAmountTitle("Enter cashback amount")
            binding?.cashbackContainer?.setTransactionSaleAmount(transactionAmount)
            // Shows the sale amount with a cashback of 0 until the user enters one.
            binding?.cashbackContainer?.networkStatusWithAmount?.setSaleAndCashbackAmount(
                ConnectedTerminalConfig.currencySymbol,
                transactionAmount,
                0
            )
        }
    }

    private fun setEvents() {
        // Any click event other than next, back and close is ignored.
        binding?.cashbackContainer?.setOnEventClickedListener { clickedEvent ->
            when (clickedEvent) {
                is CashbackScreen.ClickEvent.NextClicked -> {
                    onNextClicked(clickedEvent.enteredAmount)
                }

                CashbackScreen.ClickEvent.BackClick -> {
                    Navigator.moveBackToPreviousFragment()
                }

                CashbackScreen.ClickEvent.CloseClick -> {
                    Navigator.navigateToDashboard()
                }

                else -> {

                }
            }
        }
    }

    override fun onNextClicked(amount: String) {
        val amountLong =
            ConversionUtils.amountLong(amount, ConnectedTerminalConfig.currencySymbol)
        // A cashback of zero or less does not start anything directly; the user must first confirm
        // going on without cashback.
        if (amountLong <= 0) {
            val dialog =
                CustomConfirmDialog(
                    requireActivity(),
                    "Alert",
                    "Are you sure you want to continue without adding a cashback amount? (No, Yes)",

                    true,
                    positiveButtonText = "Yes",
                    negativeButtonText = "No"
                )
            dialog.setDialogClick {
                if (it == CustomConfirmDialog.DialogClick.PositiveCLick) {
                    dialog.dismissDialog()
                    arguments?.let { arg ->
                        val isCashBack = arg.getBoolean("should_start_for_cashback", false)
                        // Only when both flags hold does this reopen the cashback screen, passing
                        // this screen's sale amount on.
                        if (AppDataConfig.isCashbackEnabled && isCashBack) {
                            val bundle = Bundle()
                            bundle.putLong("transaction_sale_amount", transactionAmount)
                            Navigator.navigateToCashback(bundle)
                        } else {
                            // The type is recorded as "Sale" and cashback reset to 0, yet the
                            // transaction still starts as SALE_WITH_CASHBACK with a zero cashback
                            // amount.
                            AppDataConfig.transType = "Sale"
                            AppDataConfig.cashBackLong = 0L
                            viewModel.startTransaction(
                                "${UUID.randomUUID()}",
                                TransactionType.SALE_WITH_CASHBACK,
                                AppDataConfig.transAmountLong,
                                AppDataConfig.cashBackLong,
                                "",
                                ""
                            )
                        }
                    }
                } else if (it == CustomConfirmDialog.DialogClick.NegativeCLick) {
                    // "No" only closes the dialog, leaving the user on this screen to enter an
                    // amount.
                    dialog.dismissDialog()
                }
            }
        } else if (!ConnectedTerminalConfig.isIntegratedTerminal() && AppDataConfig.isBlueToothConnected.value == false) {
            // Only a Bluetooth value of exactly false blocks here; a null LiveData value fails the
            // == false test and falls through to the next branch.
            Toast.makeText(context, "Connect bluetooth device", Toast.LENGTH_SHORT)
                .show()
        } else {
            // Stored before the limit check, so an amount rejected below still remains in
            // AppDataConfig.cashBackLong.
            AppDataConfig.cashBackLong = amountLong
            // Integer division sets the limit, and an amount equal to it passes: for a sale of
            // 1001 the limit is 500, so 500 starts the transaction and 501 shows the toast.
            if (amountLong > transactionAmount / 2) {
                Toast.makeText(
                    context,
                    "Cashback amount should be less than or equal to 50% of sale amount",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                viewModel.startTransaction(
                    "${UUID.randomUUID()}",
                    TransactionType.SALE_WITH_CASHBACK,
                    AppDataConfig.transAmountLong,
                    AppDataConfig.cashBackLong,
                    "",
                    ""
                )
            }
        }
    }

    /**
     * Shows the pre-register loader, then asks the view model to pre-register the transaction,
     * passing this fragment as both the network and the session-refresh callback; success
     * dismisses the loader.
     */
    private fun preRegister(tranType: TransactionType = TransactionType.SALE) {
        AppDataConfig.mainActivity(requireActivity())?.customLoaderDialog?.showDialog(
            getString(R.string.pre_register_loader), false
        )
        viewModel.preRegisterCashbackTransaction(
            tranType,
            AppDataConfig.transAmountLong,
            AppDataConfig.cashBackLong,
            ConnectedTerminalConfig.currencyCodeObject,
            this,
            this
        )
    }

    /**
     * Both arguments are ignored. The dismissal goes through runOnUiThread so it runs on the main
     * thread whichever thread delivers the callback.
     */
    override fun success(requestName: String?, response: Any?) {
        AppDataConfig.mainActivity(requireActivity())?.let {
            it.runOnUiThread {
                it.customLoaderDialog.dismissDialog()
            }
        }
    }

    /**
     * Error handling and navigation are left to the main activity.
     */
    override fun failed(transactionError: TransactionError, throwable: Throwable?) {
        AppDataConfig.mainActivity(requireActivity())?.handleErrorNavigation(transactionError)
    }

    /**
     * Stores the refreshed session, then repeats pre-registration with the default SALE type.
     */
    override fun sessionRefreshSuccess(api: Api, requestName: String?, session: Session) {
        AppDataConfig.mainActivity(requireActivity())?.updateSessionInfo(session)
        preRegister()
    }

    override fun sessionNotAvailable(transactionError: TransactionError) {
        AppDataConfig.mainActivity(requireActivity())?.handleErrorNavigation(transactionError)
    }

}
