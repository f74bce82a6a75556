/*
 * Shows the tip step of a sale. It takes the sale amount from the shared AppDataConfig, fills the
 * TipScreen views with it, and handles each tip click event. A charge click stores the sale and
 * tip in AppDataConfig and starts a SALE transaction in the activity-scoped MainViewModel for the
 * sale plus the tip. preRegister shows a loader and passes this fragment as both the network and
 * the session callback. So success dismisses the loader, failures go to the activity's error
 * navigation, and a refreshed session is saved before preRegister is called.
 */
package com.callabex.paymentapp.ui.enterAmount.tip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.callabex.commonuilib.dialogs.SaleDialog
import com.callabex.commonuilib.screens.TipScreen
import com.callabex.paymentapp.R
import com.callabex.paymentapp.databinding.FragmentTipBinding
import com.callabex.paymentapp.repository.retrofit.NetworkCallBack
import com.callabex.paymentapp.repository.retrofit.SessionRefreshCallBack
import com.callabex.paymentapp.ui.MainViewModel
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ConnectedTerminalConfig
import com.callabex.paymentapp.utils.Navigator
import com.callabex.terminal_api.Api
import com.callabex.transactionstate.enums.TransactionType
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.network.model.callabex_session.Session
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID

@AndroidEntryPoint(Fragment::class)
class TipFragment : Hilt_TipFragment(), NetworkCallBack, SessionRefreshCallBack {
    /**
     * Scoped to the activity, so the fragment shares this MainViewModel instance with the hosting
     * activity.
     */
    private val viewModel: MainViewModel by activityViewModels()
    /**
     * Set in onCreateView, and every access goes through safe calls.
     */
    private var binding: FragmentTipBinding? = null
    /**
     * Copied from AppDataConfig only when arguments are present, otherwise it stays 0.
     */
    private var transactionAmount: Long = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentTipBinding.inflate(inflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // The amount display and the table-number observer are set up only when the fragment has
        // arguments. Without them the views keep their defaults.
        arguments?.let {
            transactionAmount =
                AppDataConfig.transAmountLong
            binding?.tipContainer?.networkStatus?.isAmountLayoutVisible(false)
            // The tip always starts at 0 on entry, and the chosen tip comes later through
            // ChargeButtonClick.
            binding?.tipContainer?.networkStatus?.setSaleAndTipAmount(transactionAmount, 0L)
            binding?.tipContainer?.setPercentageValues(transactionAmount)

            // Bound to viewLifecycleOwner so the observer stops when the view is destroyed. The
            // it!! throws if a null table number is posted.
            AppDataConfig.tableNumber.observe(viewLifecycleOwner) {
                binding?.tipContainer?.networkStatus?.tipbar?.addTableNumber(it!!)
            }
        }

        binding?.tipContainer?.setOnTipClickEventListener { event ->
            when (event) {
                TipScreen.TipClickEvent.BackClick -> {
                    // Clears any stored tip, because the charge amount adds AppDataConfig.tipLong.
                    // Without the reset, a later charge could include a tip from this screen.
                    AppDataConfig.tipLong = 0L
                    Navigator.moveBackToPreviousFragment()
                }
                TipScreen.TipClickEvent.CancelClick -> {
                    AppDataConfig.tipLong = 0
                    Navigator.navigateToDashboard()
                }
                TipScreen.TipClickEvent.CustomTipClick -> {
                    var bundle = Bundle()
                    bundle.putBoolean("custom_tip", true);
                    Navigator.navigateToFragSaleDialog(SaleDialog.OpenFor.TIP, bundle)
                }
                is TipScreen.TipClickEvent.RoundUpClick -> {
                    Navigator.navigateToFragSaleDialog(SaleDialog.OpenFor.TOTAL)
                }
                TipScreen.TipClickEvent.SplitClick -> {
                    Toast.makeText(context, "In progress...", Toast.LENGTH_SHORT).show()
                }
                is TipScreen.TipClickEvent.ChargeButtonClick -> {
                    // Publishes the sale and tip through the live values so observers elsewhere
                    // can show them.
                    AppDataConfig.liveTransAmount.value = event.sale
                    AppDataConfig.liveTipAmount.value = event.tip
                    // tipLong is written only for a positive tip, so a zero tip leaves the stored
                    // value as it was. For example, sale 1000 with tip 150 charges 1000 + 150 =
                    // 1150.
                    if (event.tip > 0) {
                        AppDataConfig.tipLong = event.tip
                    }
                    AppDataConfig.transType = "Sale"
                    val uuid = UUID.randomUUID().toString()
                    // Charges the sale amount plus any selected tip
                    viewModel.startTransaction(
                        uuid, TransactionType.SALE, (AppDataConfig.transAmountLong + AppDataConfig.tipLong), AppDataConfig.cashBackLong, "", ""
                    )
                }
                is TipScreen.TipClickEvent.PercentageClick -> {

                }
                TipScreen.TipClickEvent.MenuButtonClick -> {
                    val activity = AppDataConfig.mainActivity(requireActivity())
                    activity?.showDrawerOnMenuClick()
                }
            }
        }

        binding?.tipContainer?.networkStatus?.tipbar?.setOnClickEventListener {
            Navigator.navigateToAddTablePopup()
        }
        // When the flow was started by an intent, the back button is hidden.
        if (AppDataConfig.isIntent) {
            binding?.tipContainer?.hideBackButtonForIntent()
        }
    }

    /**
     * Only sessionRefreshSuccess calls this, so pre-registration runs once the new session info
     * has been applied.
     */
    private fun preRegister() {
        val activity = AppDataConfig.mainActivity(requireActivity())
        activity?.customLoaderDialog?.showDialog(resources.getString(R.string.pre_register_loader), false)
        viewModel.preRegisterSaleTransaction(
            TransactionType.SALE, AppDataConfig.transAmountLong, ConnectedTerminalConfig.currencyCodeObject, this, this
        )
    }

    override fun success(
        requestName: String?,
        response: Any?
    ) {
        val activity = AppDataConfig.mainActivity(requireActivity())
        // Dismisses the loader on the main thread, which the dialog needs if this callback arrives
        // on a background thread.
        activity?.runOnUiThread {
            activity.customLoaderDialog.dismissDialog()
        }
    }

    override fun failed(
        transactionError: TransactionError,
        throwable: Throwable?
    ) {
        val activity = AppDataConfig.mainActivity(requireActivity())
        // Error handling is handed to the activity, which chooses where to navigate for this
        // TransactionError.
        activity?.handleErrorNavigation(transactionError)
    }

    override fun sessionRefreshSuccess(api: Api, requestName: String?, session: Session) {
        val activity = AppDataConfig.mainActivity(requireActivity())
        // Stores the refreshed session on the activity first, so the preRegister call below runs
        // after it.
        activity?.updateSessionInfo(session)
        preRegister()
    }

    override fun sessionNotAvailable(transactionError: TransactionError) {
        val activity = AppDataConfig.mainActivity(requireActivity())
        // Treated the same as a failed request: the activity routes the error.
        activity?.handleErrorNavigation(transactionError)
    }
}
