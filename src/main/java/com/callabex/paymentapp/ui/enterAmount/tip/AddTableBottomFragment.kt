/*
 * A dialog that collects a table number, stores it in the shared AppDataConfig.tableNumber, and
 * then shows the waiter dialog, opens the tip screen or starts a sale. Which of these happens
 * depends on the two constructor flags. The fragment also serves as both network callbacks for a
 * sale pre-registration. preRegister shows a loader and sends the request. success hides the
 * loader, failures go to the activity's error navigation, and a refreshed session is stored before
 * preRegister runs.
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

class AddTableBottomFragment(
    val shouldStartForTip: Boolean,
    val showWaiterNumber: Boolean
) :
    DialogFragment(), NetworkCallBack, SessionRefreshCallBack {
    // The fragment manager re-creates a restored dialog through this constructor; the flags are
    // gone then, so onCreate dismisses it.
    constructor() : this(false, false)

    /**
     * Nullable, so every use goes through a safe call.
     */
    private var binding: FragmentAddTableBottomBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    /**
     * Scoped to the host activity, so the transaction started here runs on the same MainViewModel
     * that other screens observe.
     */
    protected val viewModel: MainViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAddTableBottomBinding.inflate(inflater)
        // Focus and the visible soft-input state together let the keyboard open as soon as the
        // dialog appears.
        binding?.addTableContainer?.requestKeyboardFocus()
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.fullWidth()

        // Only non-empty values are pushed into the field, so clearing the stored number leaves
        // the field's current text in place.
        AppDataConfig.tableNumber.observe(viewLifecycleOwner) { tableNumber ->
            if (tableNumber.isNotEmpty()) {
                binding?.addTableContainer?.setTableNumber(tableNumber.toString())
            }
        }
        binding?.addTableContainer?.setOnEventClickedListener { event: AddTableDialog.ClickEvent ->
            if (event == AddTableDialog.ClickEvent.CancelClick) {
                dialog?.dismiss()
            } else if (event is AddTableDialog.ClickEvent.ContinueClick) {
                val tableNumber = event.tableNumber
                // Either branch stores the entered text: "12" is stored as "12", and an empty
                // entry stores "".
                if (tableNumber != "") {
                    AppDataConfig.tableNumber.value = tableNumber
                } else {
                    AppDataConfig.tableNumber.value = ""
                }
                when {
                    showWaiterNumber -> {
                        val addWaiterBottomFragment =
                            AddWaiterBottomFragment(shouldStartForTip)
                        addWaiterBottomFragment.show(parentFragmentManager, "AddWaiterBottomFragment")
                    }
                    shouldStartForTip -> {
                        Navigator.navigateToTip()
                    }
                    else -> {
                        AppDataConfig.transType = "Sale"
                        // Each Continue tap that reaches this branch makes a new random connection
                        // id for the new transaction.
                        val connectionId = UUID.randomUUID().toString()
                        // The amounts come from the shared AppDataConfig values set before this
                        // dialog opened; both trailing string arguments are left empty.
                        viewModel.startTransaction(connectionId, TransactionType.SALE, AppDataConfig.transAmountLong, AppDataConfig.cashBackLong, "","")
                    }
                }
                // Runs after whichever branch was taken, so Continue always closes this dialog.
                dialog?.dismiss()
            }
        }
    }

    private fun preRegister() {
        // The loader is shown only when the main activity and its loader dialog are both
        // available; the request is sent either way.
        AppDataConfig.mainActivity(requireActivity())?.let { context ->
            context.customLoaderDialog?.let {
                val loaderText = resources.getString(R.string.pre_register_loader)
                it.showDialog(
                    loaderText,false
                )
            }
        }
        // This fragment is passed as both the network callback and the session-refresh callback,
        // so results arrive at the overrides below.
        viewModel.preRegisterSaleTransaction(
            TransactionType.SALE,
            AppDataConfig.transAmountLong,
            ConnectedTerminalConfig.currencyCodeObject,
            this,
            this
        )
    }

    override fun success(requestName: String?, response: Any?) {
        // requireActivity throws if the fragment is no longer attached when the callback arrives.
        AppDataConfig.mainActivity(requireActivity())?.let {
            // Posting to the activity's UI thread lets the loader be dismissed there, whichever
            // thread delivers the callback.
            it.runOnUiThread {
                it.customLoaderDialog.dismissDialog()
            }
        }
    }

    override fun failed(transactionError: TransactionError, throwable: Throwable?) {
        AppDataConfig.mainActivity(requireActivity())?.handleErrorNavigation(transactionError)
    }

    override fun sessionRefreshSuccess(
        api: Api,
        requestName: String?,
        session: Session
    ) {
        // The new session is stored before preRegister sends its request.
        AppDataConfig.mainActivity(requireActivity())?.updateSessionInfo(session)
        preRegister()
    }

    override fun sessionNotAvailable(transactionError: TransactionError) {
        AppDataConfig.mainActivity(requireActivity())
            ?.handleErrorNavigation(transactionError)
    }
}
