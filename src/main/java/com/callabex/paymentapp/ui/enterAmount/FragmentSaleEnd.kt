/*
 * Shows the final sale screen with the sale amount and one optional extra amount (tip or
 * cashback), and starts the payment. onCreateView reads the opening mode from the arguments, picks
 * the matching extra amount from AppDataConfig, and routes the screen's click events to
 * navigation, clearing of amounts or a transaction start. onViewCreated then observes
 * AppDataConfig's live amounts, network latency and table number, writing amounts back into the
 * shared fields that startTransaction reads. The callback methods handle pre-registration results:
 * a session refresh triggers preRegister, which shows a loader that success dismisses.
 */
package com.callabex.paymentapp.ui.enterAmount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.callabex.commonuilib.dialogs.SaleDialog
import com.callabex.commonuilib.screens.SaleEndScreen
import com.callabex.paymentapp.R
import com.callabex.paymentapp.databinding.FragmentSaleEndBinding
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
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID

@AndroidEntryPoint(Fragment::class)
class FragmentSaleEnd : Hilt_FragmentSaleEnd(), NetworkCallBack, SessionRefreshCallBack {
    private val viewModel: MainViewModel by activityViewModels()
    private lateinit var binding: FragmentSaleEndBinding
    /**
     * Also the fallback when the "open_for" argument is missing or holds another type.
     */
    private var mOpenFor = SaleDialog.OpenFor.TIP
    private var customTip: Boolean = false
    /**
     * The tip or cashback amount currently shown, kept in step by updateOtherAmount; 0 in any
     * other mode.
     */
    private var mOtherAmount: Long = 0
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Reuse the already inflated view
        if (::binding.isInitialized) return binding.root

        // Because the binding survives view recreation, the arguments and click handler below are
        // set up only on first inflation.
        binding = FragmentSaleEndBinding.inflate(inflater, container, false)

        mOpenFor = arguments?.getSerializable(
            "open_for"
        ) as? SaleDialog.OpenFor ?: SaleDialog.OpenFor.TIP

        customTip = arguments?.getBoolean("custom_tip") ?: false

        // For example, opened for CASHBACK with cashBackLong 500 gives 500; opened for SALE gives
        // 0.
        mOtherAmount = when (mOpenFor) {
            SaleDialog.OpenFor.TIP, SaleDialog.OpenFor.TOTAL -> AppDataConfig
                .tipLong

            SaleDialog.OpenFor.CASHBACK -> AppDataConfig
                .cashBackLong

            else -> 0
        }


        // The shared Long amounts are handed to the screen as Int.
        binding.root.setData(
            amount = AppDataConfig
                .transAmountLong.toInt(),
            otherAmount = mOtherAmount.toInt(),
            openFor = mOpenFor
        ) { event ->
            when (event) {
                SaleEndScreen.ClickEvents.Cancel -> {
                    // Cancel clears only the tip; a cashback amount stays in AppDataConfig.
                    AppDataConfig.tipLong = 0
                    Navigator.moveBackToPreviousFragment()
                }

                is SaleEndScreen.ClickEvents.Charge -> {
                    startTransaction()
                }

                is SaleEndScreen.ClickEvents.EditOtherAmount -> {
                    // In tip modes the tip is entered on the previous screen, so editing goes back
                    // there with the tip cleared; other modes open the sale dialog for the event's
                    // mode as a result request.
                    if (
                        mOpenFor == SaleDialog.OpenFor.TIP ||
                        mOpenFor == SaleDialog.OpenFor.TOTAL
                    ) {
                        AppDataConfig.tipLong = 0
                        Navigator.moveBackToPreviousFragment()
                    } else {
                        Navigator.navigateToFragSaleDialog(
                            openFor = event.openFor,
                            forResult = true
                        )
                    }
                }

                SaleEndScreen.ClickEvents.EditSale -> {
                    Navigator.navigateToFragSaleDialog(
                        SaleDialog.OpenFor.SALE,
                        forResult = true
                    )
                }

                // Clearing both the local and the shared value keeps the removed amount out of
                // startTransaction, which reads AppDataConfig.
                SaleEndScreen.ClickEvents.OtherAmountRemoved -> {
                    mOtherAmount = 0
                    when (mOpenFor) {
                        SaleDialog.OpenFor.CASHBACK -> AppDataConfig.cashBackLong = 0
                        SaleDialog.OpenFor.TIP, SaleDialog.OpenFor.TOTAL -> AppDataConfig.tipLong = 0
                        else -> Unit
                    }
                }

                SaleEndScreen.ClickEvents.OnMenuButtonClick -> {
                    val activity = AppDataConfig.mainActivity(requireActivity())
                    activity?.showDrawerOnMenuClick()
                }

                SaleEndScreen.ClickEvents.TipTableClick -> {
                    Navigator.navigateToAddTablePopup()
                }
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppDataConfig.liveTransAmount.observe(viewLifecycleOwner, Observer {
            // Writing back keeps transAmountLong current for startTransaction and preRegister.
            AppDataConfig.transAmountLong = it
            updateSaleAmount(it)
        })
        // Only the observer for the current mode is registered, so the other kind of amount never
        // changes this screen's extra amount.
        if (mOpenFor == SaleDialog.OpenFor.CASHBACK)
            AppDataConfig.liveCashbackAmount.observe(viewLifecycleOwner, Observer {
                AppDataConfig.cashBackLong = it
                updateOtherAmount(it)
            })

        if (
            mOpenFor == SaleDialog.OpenFor.TIP ||
            mOpenFor == SaleDialog.OpenFor.TOTAL
        ) {
            AppDataConfig.liveTipAmount.observe(viewLifecycleOwner, Observer {
                AppDataConfig.tipLong = it
                updateOtherAmount(it)
            })
        }

        // The network bar is optional on the screen; its health comes from the larger of the
        // general and financial latencies.
        AppDataConfig.currentNetworkLatency.observe(viewLifecycleOwner, Observer {
            binding.root.networkBar?.let { networkBar ->
                val maxValue =
                    ConversionUtils.maxValue(it, AppDataConfig.currentFinNetworkLatency.value)
                ConversionUtils.serversHealth(maxValue, networkBar)
            }

        })
        AppDataConfig.tableNumber.observe(viewLifecycleOwner, Observer {
            binding.root.updateTableNumber(it);
        })
    }

    /**
     * Null emissions are ignored; otherwise the cached amount and the screen are updated together.
     */
    private fun updateOtherAmount(it: Long?) = it?.let {
        mOtherAmount = it
        binding.root.updateOtherAmount(
            it.toInt()
        )
    }

    /**
     * Null emissions leave the screen untouched.
     */
    private fun updateSaleAmount(it: Long?) = it?.let {
        binding.root.updateSaleAmount(
            it.toInt()
        )
    }

    private fun startTransaction() {
        // A new reference id is generated on every Charge tap, so two taps give two different
        // references.
        val uuid = UUID.randomUUID().toString()
        // Example: TIP mode with transAmountLong 1000 and tipLong 150 sends amount 1150; CASHBACK
        // mode with 1000 and cashback 300 sends amount 1000 as SALE_WITH_CASHBACK. otherAmount is
        // always cashBackLong, whatever the mode.
        viewModel.startTransaction(
            referenceId = uuid,
            transactionType = if (mOpenFor == SaleDialog.OpenFor.CASHBACK)
                TransactionType.SALE_WITH_CASHBACK
            else
                TransactionType.SALE,
            amount = if (mOpenFor == SaleDialog.OpenFor.TIP ||
                mOpenFor == SaleDialog.OpenFor.TOTAL
            ) AppDataConfig
                .transAmountLong + AppDataConfig
                .tipLong
            else AppDataConfig
                .transAmountLong,
            otherAmount = AppDataConfig
                .cashBackLong,
            originalTransactionUUID = ""
            , qrReceiptUrl = ""
        )
    }

    /**
     * Called from sessionRefreshSuccess; this fragment is passed as both callbacks, so results
     * return to success, failed, sessionRefreshSuccess or sessionNotAvailable.
     */
    private fun preRegister() {
        val activity = AppDataConfig.mainActivity(requireActivity())
        if (activity != null) {
            // The loader is shown only when the main activity is found.
            activity.customLoaderDialog?.showDialog(
                resources.getString(R.string.pre_register_loader),
                false
            )
        }
        if (mOpenFor == SaleDialog.OpenFor.CASHBACK) {
            viewModel
                .preRegisterCashbackTransaction(
                    TransactionType.SALE_WITH_CASHBACK,
                    AppDataConfig.transAmountLong,
                    AppDataConfig.cashBackLong,
                    ConnectedTerminalConfig.currencyCodeObject,
                    this,
                    this
                )
        } else {
            // Same amount rule as startTransaction: the tip is added only in TIP or TOTAL mode.
            viewModel
                .preRegisterSaleTransaction(
                    TransactionType.SALE,
                    amount = if (mOpenFor == SaleDialog.OpenFor.TIP ||
                        mOpenFor == SaleDialog.OpenFor.TOTAL
                    ) AppDataConfig
                        .transAmountLong + AppDataConfig
                        .tipLong
                    else AppDataConfig
                        .transAmountLong,
                    ConnectedTerminalConfig.currencyCodeObject,
                    this,
                    this
                )
        }
    }

    /**
     * The loader is dismissed through runOnUiThread; the response itself is not used here.
     */
    override fun success(requestName: String?, response: Any?) {
        AppDataConfig.mainActivity(requireActivity())?.let {
            it.runOnUiThread {
                it.customLoaderDialog.dismissDialog()
            }
        }
    }

    /**
     * The error is handed to the main activity, which decides where to navigate.
     */
    override fun failed(
        transactionError: TransactionError,
        throwable: Throwable?
    ) {
        AppDataConfig.mainActivity(requireActivity())?.handleErrorNavigation(transactionError)
    }

    override fun sessionRefreshSuccess(
        api: Api,
        requestName: String?,
        session: Session
    ) {
        // The new session is stored on the activity before preRegister sends the request again.
        AppDataConfig.mainActivity(requireActivity())?.updateSessionInfo(session)
        preRegister()
    }

    /**
     * Without a session no pre-registration is sent; the error is handed to the activity's
     * navigation.
     */
    override fun sessionNotAvailable(transactionError: TransactionError) {
        AppDataConfig.mainActivity(requireActivity())?.handleErrorNavigation(transactionError)
    }

}
