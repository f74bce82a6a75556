/*
 * Shows a full-width dialog where the user enters a waiter number, stores it in
 * AppDataConfig.waiterNumber, and then either opens the tip screen or starts a sale, depending on
 * the constructor flag. The layout's addTableContainer reports Cancel and Continue clicks through
 * one listener. The network and session-refresh callbacks form a separate path: a session refresh
 * updates the main activity's session and calls preRegister, which shows a loader that success
 * later dismisses. Failures hand the error to the activity's error navigation.
 */
package com.callabex.paymentapp.ui.enterAmount.tip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.callabex.commonuilib.dialogs.AddTableDialog
import com.callabex.commonuilib.utils.fullWidth
import com.callabex.paymentapp.R
import com.callabex.paymentapp.databinding.FragmentAddTableBottomBinding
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
import java.util.UUID

/**
 * shouldStartForTip picks what Continue does: true opens the tip screen, false starts a sale right
 * away.
 */
class AddWaiterBottomFragment(val shouldStartForTip:Boolean) : DialogFragment(), NetworkCallBack, SessionRefreshCallBack {
    // The fragment manager re-creates a restored dialog through this constructor; the flag is gone
    // then, so onCreate dismisses it.
    constructor() : this(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    protected val viewModel: MainViewModel by activityViewModels()
    /**
     * Null until onCreateView inflates it, and every use goes through safe calls.
     */
    private var binding: FragmentAddTableBottomBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAddTableBottomBinding.inflate(inflater)
        // Focuses the entry field and asks the window to show the soft keyboard as soon as the
        // dialog appears.
        binding?.addTableContainer?.requestKeyboardFocus()
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.fullWidth()
        // Prefills the entry with the stored waiter number whenever that value is non-empty.
        // Because Continue writes the same LiveData, reopening the dialog shows the last number
        // entered. Tying the observer to viewLifecycleOwner stops updates once the view is
        // destroyed.
        AppDataConfig.waiterNumber.observe(viewLifecycleOwner) { tString ->
            if (tString.isNotEmpty())
                binding?.addTableContainer?.setTableNumber(tString.toString())
        }
        binding?.addTableContainer?.setViewForWaiter()
        binding?.addTableContainer?.setOnEventClickedListener { clickEvent ->

            when (clickEvent) {
                AddTableDialog.ClickEvent.CancelClick -> {
                    dialog?.dismiss()
                }
                is AddTableDialog.ClickEvent.ContinueClick -> {
                    // On empty input the listener only shows a validation error and returns, so
                    // nothing is stored and the dialog stays open.
                    if (clickEvent.tableNumber.isEmpty()) {
                        binding?.addTableContainer?.setValidationError()
                        return@setOnEventClickedListener
                    }
                    // The number is stored before either branch runs, so both the tip screen and
                    // the sale can read it.
                    setForWaiterValue(clickEvent.tableNumber)
                    if(shouldStartForTip){
                        Navigator.navigateToTip()
                    }
                    else{
                        AppDataConfig.transType = "Sale"
                        // Each Continue in sale mode gets a new UUID, so two separate
                        // confirmations never share a reference ID.
                        var randomRefID: String =
                            UUID.randomUUID().toString()
                        // Amount and cashback come from the shared AppDataConfig values, and the
                        // last two arguments are empty strings.
                        viewModel.startTransaction(
                            randomRefID,
                            TransactionType.SALE,
                            AppDataConfig.transAmountLong,
                            AppDataConfig.cashBackLong,
                            ""
                            ,""
                        )
                    }
                    // Runs after both branches, closing the dialog once the navigation or the sale
                    // has been triggered.
                    dialog?.dismiss()
                }
            }
        }

    }

    /**
     * Both branches write the given string, so the result is the same as assigning number
     * directly. Setting value also notifies the observer in onViewCreated.
     */
    private fun setForWaiterValue(number: String) {
        if (number != "") {
            AppDataConfig.waiterNumber.value = number
        } else {
            AppDataConfig.waiterNumber.value = ""
        }
    }

    /**
     * Shows the main activity's loader with the pre-register text, then asks the view model to
     * pre-register a sale for the current amount and terminal currency. Passing this fragment as
     * both callbacks routes the results back to the methods below.
     */
    private fun preRegister() {

        val mainActivity = AppDataConfig.mainActivity(requireActivity())
        mainActivity?.customLoaderDialog?.showDialog(
            resources.getString(R.string.pre_register_loader),
            false
        )
        viewModel.preRegisterSaleTransaction(
            TransactionType.SALE,
            AppDataConfig.transAmountLong,
            ConnectedTerminalConfig.currencyCodeObject,
            this,
            this
        )
    }

    /**
     * Ignores the request name and response, and only dismisses the loader, posting the call to
     * the UI thread where dialogs must be handled.
     */
    override fun success(requestName: String?, response: Any?) {
        val mainActivity = AppDataConfig.mainActivity(requireActivity())
        mainActivity?.runOnUiThread {
            mainActivity.customLoaderDialog.dismissDialog()
        }
    }

    override fun failed(transactionError: TransactionError, throwable: Throwable?) {
        val mainActivity = AppDataConfig.mainActivity(requireActivity())
        mainActivity?.handleErrorNavigation(transactionError)
    }

    /**
     * Saves the refreshed session on the main activity first, then retries pre-registration with
     * it.
     */
    override fun sessionRefreshSuccess(
        api: Api,
        requestName: String?,
        session: Session
    ) {
        val mainActivity = AppDataConfig.mainActivity(requireActivity())
        mainActivity?.updateSessionInfo(session)
        preRegister()
    }

    /**
     * Treated the same as a failed request: the error goes to the activity's error navigation.
     */
    override fun sessionNotAvailable(transactionError: TransactionError) {
        val mainActivity = AppDataConfig.mainActivity(requireActivity())
        mainActivity?.handleErrorNavigation(transactionError)
    }
}
