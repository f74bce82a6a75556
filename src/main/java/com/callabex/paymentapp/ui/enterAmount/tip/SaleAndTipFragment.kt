/*
 * Collects a tip on top of the sale amount already held in AppDataConfig and starts a sale for the
 * combined total. onCreateView inflates the binding, and onViewCreated calls init to fill the
 * amount widget and wire its click events. The fragment passes itself as both the network callback
 * and the session-refresh callback for the pre-register request. A refreshed session is stored
 * before pre-register is sent, success dismisses the loader, and errors go to the activity's error
 * navigation.
 */
package com.callabex.paymentapp.ui.enterAmount.tip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.callabex.commonuilib.helpers.GLConfig
import com.callabex.commonuilib.screens.SaleWithTip
import com.callabex.commonuilib.screens.SaleWithTip.ClickEvent
import com.callabex.paymentapp.R
import com.callabex.paymentapp.databinding.FragmentSaleAndTipBinding
import com.callabex.paymentapp.repository.retrofit.NetworkCallBack
import com.callabex.paymentapp.repository.retrofit.SessionRefreshCallBack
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

class SaleAndTipFragment : Fragment(), NetworkCallBack, SessionRefreshCallBack {


    /**
     * Nullable, so every access goes through safe calls and does nothing once the binding is null.
     */
    private var binding: FragmentSaleAndTipBinding? = null
    /**
     * Scoped to the hosting activity, so transaction state is shared with other screens and
     * outlives this fragment.
     */
    private val viewModel by activityViewModels<MainViewModel>()


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSaleAndTipBinding.inflate(inflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        binding?.saleWithTipContainer?.isForTip = true
        binding?.saleWithTipContainer?.isSaleAndTip = true
        // The tip starts at zero, with the stored sale amount shown beside it.
        binding?.saleWithTipContainer?.networkStatusWithAmount?.setSaleAndTipAmount(AppDataConfig.transAmountLong, 0L)
        binding?.saleWithTipContainer?.setTransactionSaleAmount(AppDataConfig.transAmountLong)
        binding?.saleWithTipContainer?.networkStatusWithAmount?.setAmountSymbol(GLConfig.uiCurrency)
        binding?.saleWithTipContainer?.setOnEventClickedListener { it: ClickEvent ->
            if (it == ClickEvent.BackClick) {
                // back click
                Navigator.moveBackToPreviousFragment()
            } else if (it == ClickEvent.CloseClick) {
                // close click
                Navigator.navigateToDashboard()
            } else if (it is ClickEvent.NextClick) {
                // Parses the entered text into a long amount using the terminal currency symbol,
                // and stores it globally where other code can read it.
                AppDataConfig.tipLong = ConversionUtils.amountLong(it.enteredAmount, ConnectedTerminalConfig.currencySymbol)
                AppDataConfig.transAmountLong  = AppDataConfig.transAmountLong
                AppDataConfig.transType = "Sale"

                // The amount sent is the sale plus the tip, so a sale of 1000 with a tip of 150
                // sends 1150. Each Next press makes a new random UUID, so two presses start two
                // transactions with different IDs.
                viewModel.startTransaction(UUID.randomUUID().toString(),TransactionType.SALE,AppDataConfig.transAmountLong + AppDataConfig.tipLong,AppDataConfig.cashBackLong,"","")

            }
        }

    }

    private fun preRegister() {
        // The loader shown here is dismissed in success.
        AppDataConfig.mainActivity(requireActivity())?.customLoaderDialog?.showDialog(resources.getString(R.string.pre_register_loader), false)
        // Only the sale amount is pre-registered, without the tip.
        viewModel.preRegisterSaleTransaction(
                TransactionType.SALE,
                AppDataConfig.transAmountLong,
                ConnectedTerminalConfig.currencyCodeObject,
                this,
                this
        )
    }

    override fun success(requestName: String?, response: Any?) {
        AppDataConfig.mainActivity(requireActivity())?.let {
            // The callback may arrive off the main thread, so dismissing the dialog is posted to
            // the UI thread.
            it.runOnUiThread {
                it.customLoaderDialog.dismissDialog()
            }
        }
    }

    override fun failed(transactionError: TransactionError, throwable: Throwable?) {
        AppDataConfig.mainActivity(requireActivity())?.handleErrorNavigation(transactionError)
    }

    override fun sessionRefreshSuccess(api: Api, requestName: String?, session: Session) {
        AppDataConfig.mainActivity(requireActivity())?.updateSessionInfo(session)
        // Pre-registration runs only after the refreshed session has been stored in the activity.
        preRegister()
    }

    override fun sessionNotAvailable(transactionError: TransactionError) {
        AppDataConfig.mainActivity(requireActivity())?.handleErrorNavigation(transactionError)
    }



}
