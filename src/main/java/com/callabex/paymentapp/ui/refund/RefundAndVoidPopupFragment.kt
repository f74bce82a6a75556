/*
 * Bottom sheet in which a supervisor approves either a refund or a void of the transaction given
 * by transId, chosen by the isRefund argument. The supervisor picked on Continue is stored in
 * AppDataConfig. A void goes straight to the injected Api and the sheet closes. A refund goes
 * through preRegister, which shows a loader and asks the activity-scoped MainViewModel to
 * pre-register it with this fragment as both network and session callback. Errors are handed to
 * the main activity, and after a session refresh preRegister runs again with the stored
 * supervisor.
 */
package com.callabex.paymentapp.ui.refund

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.callabex.commonuilib.screens.ApproveRefundScreen
import com.callabex.commonuilib.screens.settings.Operators
import com.callabex.paymentapp.R
import com.callabex.paymentapp.databinding.FragmentRefundAndVoidPopupBinding
import com.callabex.paymentapp.repository.model.network.transaction.preRegistration.Supervisor
import com.callabex.paymentapp.repository.retrofit.NetworkCallBack
import com.callabex.paymentapp.repository.retrofit.SessionRefreshCallBack
import com.callabex.paymentapp.ui.BaseMainActivity
import com.callabex.paymentapp.ui.MainViewModel
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ConnectedTerminalConfig
import com.callabex.terminal_api.Api
import com.callabex.transactionstate.enums.TransactionType
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.network.model.callabex_session.Session
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class RefundAndVoidPopupFragment : Hilt_RefundAndVoidPopupFragment(), NetworkCallBack,
    SessionRefreshCallBack {
    private var binding: FragmentRefundAndVoidPopupBinding? = null
    private val viewModel: MainViewModel by activityViewModels()
    /**
     * Defaults to false, so a missing flag selects the void path.
     */
    private var isRefund: Boolean = false
    private lateinit var amountLong: String
    private lateinit var transId: String

    /**
     * Filled by Hilt through the generated base class when the fragment attaches, before any click
     * can reach performVoid.
     */
    @Inject
    lateinit var api: Api

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Cleared on every open so a supervisor chosen in an earlier popup is never reused by a
        // later session-refresh retry.
        AppDataConfig.supervisor = null
        binding = FragmentRefundAndVoidPopupBinding.inflate(LayoutInflater.from(context))

        if (arguments != null) {
            isRefund = requireArguments().getBoolean("isRefund", false)
            amountLong = requireArguments().getString("amountLong", "")
            transId = requireArguments().getString("transId", "")
        }

        return binding?.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val bottomSheetDialog = dialog as? BottomSheetDialog
        val behavior = bottomSheetDialog?.behavior
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.parent.run {
            this as View
            backgroundTintMode = PorterDuff.Mode.CLEAR
            backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
            setBackgroundColor(Color.TRANSPARENT)
        }

        if (isRefund) {
            binding?.approveRefundContainer?.run {
                setRefundStatus(true)
                setHeaderTitle("Approve refund")
            }
        } else {
            binding?.approveRefundContainer?.run {
                setRefundStatus(false)
                setHeaderTitle("Approve void")
            }
        }

        // Only the usernames of the logged-in user's supervisors reach the screen; with no user or
        // no supervisors the list stays empty.
        val userList = arrayListOf<Operators>()
        val userNameList = arrayListOf<String>()
        AppDataConfig.user?.roles?.supervisors?.let {
            userList.addAll(it)
            it.forEach {
                userNameList.add(it.username.toString())
            }
        }
        binding?.approveRefundContainer?.setUserList(userNameList)

        // Dots and commas are removed before parsing, so "12.50" becomes 1250 and "1,250" becomes
        // 1250; any other non-digit makes toLong throw.
        binding?.approveRefundContainer?.setAmount(amountLong.replace(".", "").replace(",",
            "").toLong())

        binding?.approveRefundContainer?.setOnEventClickedListener {

            if (it == ApproveRefundScreen.ClickEvent.CancelClick) {
                dismiss()
            } else if (it is ApproveRefundScreen.ClickEvent.ContinueClick) {
                // Kept in AppDataConfig rather than locally so sessionRefreshSuccess can retry the
                // refund with the same supervisor.
                AppDataConfig.supervisor = Supervisor(it.selectedUserPassword, it.selectedUserName)
                if (isRefund) {
                    preRegister(AppDataConfig.supervisor)
                } else {
                    api.performVoid(transId, "")
                    dismiss()
                }
            }
        }
    }

    /**
     * The loader is shown before the request, and the amount is also stored in
     * AppDataConfig.transAmountLong; the request is only sent when a supervisor is given. Results
     * come back through success, failed, sessionRefreshSuccess or sessionNotAvailable, since this
     * fragment is passed as both callbacks.
     */
    private fun preRegister(supervisor: Supervisor? = null) {
        AppDataConfig.mainActivity(context as? BaseMainActivity)?.customLoaderDialog?.showDialog(
            resources.getString(R.string.pre_register_loader), false
        )
        // Separators are stripped here as they are in setAmount above.
        val parsedAmount = amountLong.replace(".", "").replace(",", "").toLong()
        AppDataConfig.transAmountLong = parsedAmount
        supervisor?.let {
            viewModel.preRegisterRefundTransaction(
                transactionType = TransactionType.REFUND,
                amount = parsedAmount,
                currencyCode = ConnectedTerminalConfig.currencyCodeObject,
                originalTransactionUUID = transId,
                callBack = this,
                supervisor = it,
                isForUnmatchRefund = AppDataConfig.unmatchRefund,
                sessionRefreshCallBack = this
            )
        }
    }

    override fun success(requestName: String?, response: Any?) {
    }

    override fun failed(transactionError: TransactionError, throwable: Throwable?) {
        AppDataConfig.mainActivity(requireActivity())?.handleErrorNavigation(transactionError)
    }

    override fun sessionRefreshSuccess(
        api: Api, requestName: String?, session: Session
    ) {
        // The new session is stored in the activity before preRegister runs again, so the retry
        // goes out with the refreshed session.
        AppDataConfig.mainActivity(requireActivity())?.updateSessionInfo(session)
        preRegister(AppDataConfig.supervisor)
    }

    /**
     * Losing the session is routed to the main activity's error navigation in the same way as a
     * failed request.
     */
    override fun sessionNotAvailable(transactionError: TransactionError) {
        AppDataConfig.mainActivity(requireActivity())?.handleErrorNavigation(transactionError)
    }
}
