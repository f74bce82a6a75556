/*
 * Lets the customer enter a total amount that includes the tip, derives the tip by subtracting the
 * sale amount, and starts a SALE transaction for the sum. State is shared through AppDataConfig
 * globals (sale, tip, cashback, transaction type, table number) and the activity-scoped
 * MainViewModel. The fragment also serves as the network and session callback for sale
 * pre-registration. A session refresh stores the new session and runs preRegister. preRegister
 * shows a loader that success dismisses, while failures go to the activity's error navigation.
 */
package com.callabex.paymentapp.ui.enterAmount.tip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.callabex.commonuilib.helpers.GLConfig
import com.callabex.commonuilib.screens.TipTotalPayScreen
import com.callabex.paymentapp.R
import com.callabex.paymentapp.databinding.FragmentTipTotalPayBinding
import com.callabex.paymentapp.repository.retrofit.NetworkCallBack
import com.callabex.paymentapp.repository.retrofit.SessionRefreshCallBack
import com.callabex.paymentapp.ui.BaseMainActivity
import com.callabex.paymentapp.ui.MainViewModel
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ConnectedTerminalConfig
import com.callabex.paymentapp.utils.ConversionUtils
import com.callabex.paymentapp.utils.Navigator
import com.callabex.terminal_api.Api
import com.callabex.transactionstate.enums.TransactionType
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.network.model.callabex_session.Session
import java.util.UUID

class TipTotalPayFragment : Fragment(), NetworkCallBack, SessionRefreshCallBack {
    /**
     * Null until onCreateView inflates it. Every access uses safe calls, so nothing touches views
     * before then.
     */
    private var binding: FragmentTipTotalPayBinding? = null
    /**
     * Scoped to the host activity, so this fragment and the other screens share one MainViewModel
     * instance.
     */
    private val viewModel: MainViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentTipTotalPayBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    fun init() {
        binding?.tipTotalPayContainer?.isForTip = true
        binding?.tipTotalPayContainer?.isTotalTip = true
        // Shows the sale with a zero tip before anything is entered, e.g. sale 1000 and tip 0.
        binding?.tipTotalPayContainer?.networkStatusWithAmount?.setSaleAndTipAmount(
            AppDataConfig.transAmountLong,
            0
        )
        binding?.tipTotalPayContainer?.setTransactionSaleAmount(AppDataConfig.transAmountLong)
        binding?.tipTotalPayContainer?.networkStatusWithAmount?.setAmountSymbol(GLConfig.uiCurrency)

        // Tied to viewLifecycleOwner so the observer stops with the view. An empty table number
        // adds nothing to the tip bar.
        AppDataConfig.tableNumber.observe(viewLifecycleOwner) {
            if (it!!.length > 0) {
                binding?.tipTotalPayContainer?.networkStatusWithAmount?.tipbar?.addTableNumber(it)
            }
        }
        binding?.tipTotalPayContainer?.setOnEventClickedListener { it ->
            when (it) {
                TipTotalPayScreen.ClickEvent.BackClick -> {
                    Navigator.moveBackToPreviousFragment()
                }

                TipTotalPayScreen.ClickEvent.CloseClick -> {
                    Navigator.navigateToDashboard()
                }

                is TipTotalPayScreen.ClickEvent.NextClick -> {
                    // The entered amount is the total; the tip is what exceeds the sale amount
                    AppDataConfig.tipLong = ConversionUtils.amountLong(
                        it.enteredAmount,
                        ConnectedTerminalConfig.currencySymbol
                    )
                    // Example: sale 1000 and entered total 1250 give tipLong 1250 - 1000 = 250.
                    AppDataConfig.tipLong = AppDataConfig.tipLong - AppDataConfig.transAmountLong
                    AppDataConfig.transAmountLong =
                        AppDataConfig.transAmountLong
                    AppDataConfig.transType = "Sale"
                    // The amount passed is sale + tip, which equals the entered total (1000 + 250
                    // = 1250). A new UUID is generated on every Next click, so each click starts a
                    // transaction with its own id.
                    viewModel.startTransaction(
                        UUID.randomUUID().toString(),
                        TransactionType.SALE,
                        AppDataConfig.transAmountLong + AppDataConfig.tipLong,
                        AppDataConfig.cashBackLong,
                        "","",
                    )
                }
            }
        }

        binding?.tipTotalPayContainer?.networkStatusWithAmount?.tipbar?.setOnClickEventListener {
            Navigator.navigateToAddTablePopup()
        }
    }

    /**
     * Passes this fragment as both the network and the session callback, so the result comes back
     * through success, failed or the session methods below.
     */
    private fun preRegister(){
        val activity = AppDataConfig.mainActivity(requireActivity())
        activity?.customLoaderDialog?.showDialog(resources.getString(R.string.pre_register_loader), false)
        viewModel.preRegisterSaleTransaction(TransactionType.SALE, AppDataConfig.transAmountLong, ConnectedTerminalConfig.currencyCodeObject, this, this)
    }

    /**
     * Goes through runOnUiThread so the loader shown by preRegister is dismissed on the main
     * thread, whatever thread the callback arrives on.
     */
    override fun success(requestName: String?, response: Any?) {
        val activity: BaseMainActivity? = AppDataConfig.mainActivity(requireActivity())
        activity?.runOnUiThread {
            activity.customLoaderDialog.dismissDialog()
        }
    }

    override fun failed(transactionError: TransactionError, throwable: Throwable?) {
        val activity = AppDataConfig.mainActivity(requireActivity())
        activity?.handleErrorNavigation(transactionError)
    }

    /**
     * Stores the refreshed session on the activity before preRegister runs, so the
     * pre-registration is sent after the update.
     */
    override fun sessionRefreshSuccess(api: Api, requestName: String?, session: Session) {
        val activity = AppDataConfig.mainActivity(requireActivity())
        activity?.updateSessionInfo(session)
        preRegister()
    }

    /**
     * Uses the same error routing as failed, so a missing session is handled like any other
     * transaction error.
     */
    override fun sessionNotAvailable(transactionError: TransactionError) {
        val activity = AppDataConfig.mainActivity(requireActivity())
        activity?.handleErrorNavigation(transactionError)
    }
}
