/*
 * Shows a bottom-sheet keypad for entering a sale, tip, total or cashback amount, checks the
 * amount against the configured transaction limits, and then either publishes it to the shared
 * AppDataConfig state or starts a sale through the activity-scoped MainViewModel. onCreateView
 * inflates the binding once and calls init, which reads the fragment arguments, wires the
 * SaleDialog click listener and sets the title, limit info and starting amount. Hardware keys
 * reach the view through the key listener set in onViewCreated. The fragment is also the network
 * and session-refresh callback for preRegister, which runs itself again after a session is
 * refreshed.
 */
package com.callabex.paymentapp.ui.enterAmount

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.KeyEvent.ACTION_UP
import android.view.KeyEvent.KEYCODE_BACK
import android.view.KeyEvent.KEYCODE_VOLUME_DOWN
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.callabex.commonuilib.dialogs.SaleDialog
import com.callabex.commonuilib.dialogs.SaleDialog.OpenFor
import com.callabex.commonuilib.utils.toCurrencyFormat
import com.callabex.paymentapp.R
import com.callabex.paymentapp.databinding.DialogFragmentSaleBinding
import com.callabex.paymentapp.repository.model.network.response.settings.Limit
import com.callabex.paymentapp.repository.retrofit.NetworkCallBack
import com.callabex.paymentapp.repository.retrofit.SessionRefreshCallBack
import com.callabex.paymentapp.ui.MainViewModel
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ConnectedTerminalConfig
import com.callabex.paymentapp.utils.Navigator
import com.callabex.paymentapp.utils.dialogs.showErrorDialog
import com.callabex.terminal_api.Api
import com.callabex.transactionstate.enums.TransactionType
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.network.model.callabex_session.Session
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject

/**
 * Hilt generates the Hilt_FragmentSaleDialog base class, which injects api into this fragment.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class FragmentSaleDialog : Hilt_FragmentSaleDialog(), NetworkCallBack, SessionRefreshCallBack {
    @Inject
    lateinit var api: Api

    private var binding: DialogFragmentSaleBinding? = null
    /**
     * Scoped to the host activity, so this fragment shares one MainViewModel instance with the
     * activity's other users of it.
     */
    private val viewModel: MainViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // If a binding already exists, its root is returned as it is and init is not run again, so
        // the listener and the entered amount are kept.
        binding?.let {
            return it.root
        }

        binding = DialogFragmentSaleBinding.inflate(inflater, container, false)
        init()
        return binding?.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // When the dialog gets initialized, it might not be of the BottomSheetDialog type
        val bottomSheetDialog = dialog as? BottomSheetDialog
        // Opening fully expanded and not draggable means a swipe cannot close the sheet; it closes
        // only through the key listener or the Cancel and Charge events.
        bottomSheetDialog?.behavior?.apply {
            state = STATE_EXPANDED
            isDraggable = false
        }

        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Apply transparent colour to this bottom sheet dialog window
        val p = view.parent as? View

        // The tint and background of the sheet's parent container are cleared so that only the
        // SaleDialog's own drawing is visible.
        p?.backgroundTintMode = PorterDuff.Mode.CLEAR
        p?.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
        p?.setBackgroundColor(Color.TRANSPARENT)

        //Set-up on key listener for this dialog
        dialog?.setOnKeyListener { _, keyCode, event ->
            return@setOnKeyListener if (event.action == ACTION_UP) {
                // Keys are handled only on release, and every release returns true, so each key
                // acts once; down events return false and go to the dialog's default handling.
                // Volume-down closes the dialog the same way back does.
                if (event.keyCode == KEYCODE_BACK || event.keyCode == KEYCODE_VOLUME_DOWN) {
                    // Clear the previously set tip amount before dismissing the dialog
                    AppDataConfig.tipLong = 0
                    
                    //Close the currently displaying dialog
                    dismiss()
                } else {
                    //Pass the key code to the sale dialog
                    binding!!.root.setKeyboardCode(keyCode)
                }
                true
            } else {
                false
            }
        }
    }

    private fun init(){
        //fetch passed values from arguments
        val openFor = arguments?.getSerializable("open_for") as SaleDialog.OpenFor
        // If "for_result" is absent, the dialog starts a transaction on Charge instead of only
        // returning a value.
        val forResult = arguments?.getBoolean("for_result") ?: false
        val customTip = arguments?.getBoolean("custom_tip")

        //initialize root binding
        val root = binding!!.root
        root.setOpeningFor(openFor)
        root.setSaleAmountForTip(AppDataConfig.transAmountLong)

        //Set-up sale dialog event listener
        root.saleDialogClickEventsListener = {
            when(it) {
                is SaleDialog.SaleDialogClickEvents.Cancel -> {
                    // Clear the previously set tip amount before dismissing the dialog
                    AppDataConfig.tipLong = 0
                    dismiss()
                }
                is SaleDialog.SaleDialogClickEvents.Charge -> {
                    // If a limit is exceeded, limitCheck has already shown an error dialog;
                    // nothing is written and the sheet stays open.
                    if (limitCheck(it.amount.toLong(), openFor)) {
                        // TOTAL and TIP both publish to liveTipAmount. Any other mode publishes
                        // nothing here.
                        when (openFor) {
                            OpenFor.CASHBACK -> {
                                //Set live cashback amount to display
                                AppDataConfig.liveCashbackAmount.value = it.amount.toLong()
                            }

                            OpenFor.TOTAL,
                            OpenFor.TIP -> {
                                //set live tip amount to display
                                AppDataConfig.liveTipAmount.value = it.amount.toLong()
                            }

                            OpenFor.SALE -> {
                                //set live transaction amount to display
                                AppDataConfig.liveTransAmount.value = it.amount.toLong()
                            }

                            else -> {}
                        }

                        // In result mode, only the live value above is published and no
                        // transaction is started.
                        if (forResult) {
                            //If the dialog is opened for result, simply dismiss
                            dismiss()
                        } else {
                            //establish tip
                            if (it.amount.toLong() > 0) {
                                AppDataConfig.tipLong = it.amount.toLong()
                            }

                            AppDataConfig.transType = "Sale"

                            // Each Charge creates a new random reference id, so a repeated Charge
                            // starts a separate transaction.
                            val uuid = UUID.randomUUID().toString()
                            viewModel.startTransaction(
                                referenceId = uuid,
                                transactionType = TransactionType.SALE,
                                amount = AppDataConfig.transAmountLong + AppDataConfig.tipLong,
                                otherAmount = AppDataConfig.cashBackLong,
                                originalTransactionUUID = "",
                                qrReceiptUrl = ""
                            )
                        }
                    }
                }

                is SaleDialog.SaleDialogClickEvents.LimitClick -> {
                    Navigator.navigateToLimitInfoBottomPopup()
                }
            }
        }

        // For SALE, when limits are available, this title is later replaced by the "Sale amount
        // (Max: ...)" title.
        if (openFor == OpenFor.CASHBACK) {
            //Set title of sale dialog
            root.setAmountTitle("Cashback amount")
        }

        // Set-up transaction limit info for sale or cashback
        if (AppDataConfig.settingInfo != null
            && AppDataConfig.isLimitsAvailable()
        ) {
            // Only show Transaction limit info for Sale or Cashback
            if (openFor == OpenFor.SALE
                || openFor == OpenFor.CASHBACK
            ) {
                // Check customer transaction limits exist
                AppDataConfig.getLowest()?.let { lowest ->
                    lowest.limitCents?.let { limitCents ->
                        lowest.remainingCents?.let { remainingCents ->
                            root.setTransLimit(
                                max = limitCents,
                                remaining = remainingCents
                            )
                        }
                    }
                }
            }

            // If sale, show the maximum amount in the title
            if (openFor == OpenFor.SALE) {
                var max: String? = null

                // The maximum shown in the title comes only from the per-transaction limit,
                // formatted as currency.
                AppDataConfig.settingInfo
                    ?.transactionLimits
                    ?.transactionLimit
                    ?.limitCents
                    ?.let {
                    max = toCurrencyFormat(it)
                }

                root.setAmountTitle("Sale amount (Max: $max)")
            }
        }

        //Set amount to the dialog
        when(openFor){
            // The keypad starts from the value already stored for the mode. TOTAL shows sale plus
            // tip, so 1000 + 150 shows 1150.
            OpenFor.CASHBACK ->
                root.setAmount(AppDataConfig.cashBackLong)

            OpenFor.SALE ->
                root.setAmount(AppDataConfig.transAmountLong)

            OpenFor.TIP ->
                root.setAmount(AppDataConfig.tipLong)

            OpenFor.TOTAL ->
                root.setAmount(AppDataConfig.transAmountLong + AppDataConfig.tipLong)

            else -> {
                //Do nothing
            }
        }
    }

    /**
     * Returns true when the amount may go ahead. TIP and TOTAL are never limited. When limits are
     * not available or transactionLimits is null, every amount passes.
     */
    private fun limitCheck(amount: Long, openFor: OpenFor): Boolean {
        // Skip transaction limit check for OpenFor.TIP or OpenFor.TOTAL
        if (openFor == OpenFor.TIP || openFor == OpenFor.TOTAL) {
            return true
        }
        
        // Define limit check function
        fun checkTransactionLimit(
            amount: Long,
            limit: Limit?,
            type: String,
            forTransaction: Boolean = false
        ): Boolean {
            // A null or inactive limit always passes. The per-transaction limit is compared with
            // limitCents, and each period limit with remainingCents.
            if (limit != null && limit.active == true) {
                val limitAmount = if (forTransaction) limit.limitCents else limit.remainingCents
                if (amount > limitAmount as Long) {
                    // The error shows the limit amount formatted as currency, the forTransaction
                    // flag, and the period word. The period word is empty for the per-transaction
                    // limit.
                    showErrorDialog(
                        requireActivity(),
                        forTransaction,
                        if (forTransaction) limit.limitCents?.let { toCurrencyFormat(it) }.toString()
                        else limit.remainingCents?.let { toCurrencyFormat(it) }.toString(),
                        type
                    )

                    return false
                }
            }
            return true
        }

        // Set-up transaction limit check for sale or cashback
        if (AppDataConfig.settingInfo != null
            && AppDataConfig.isLimitsAvailable()
        ) {
            return AppDataConfig.settingInfo?.transactionLimits?.let {
                // The && chain stops at the first failing limit, so at most one error dialog
                // appears. Example: a 6000 entry with 5000 remaining for the day fails the "day"
                // check, and the weekly and monthly limits are not checked.
                checkTransactionLimit(amount, it.transactionLimit, "", true) &&
                        checkTransactionLimit(amount, it.dailyLimit, "day") &&
                        checkTransactionLimit(amount, it.weeklyLimit, "week") &&
                        checkTransactionLimit(amount, it.monthlyLimit, "month")
            } ?: true
        } else {
            return true
        }
    }

    /**
     * Shows the loader, puts the current access token on the api before the request, and then
     * pre-registers a sale for transAmountLong only, without tip or cashback. This fragment
     * receives both the result and the session-refresh callbacks.
     */
    private fun preRegister(){
        // Show loading dialog
        AppDataConfig.mainActivity(requireActivity())?.customLoaderDialog?.showDialog(
            resources.getString(R.string.pre_register_loader),
            false
        )

        //Set the Callabex access token on the api
        api.setCallabexAccessToken(AppDataConfig.callabexAccessToken)

        //Pre register transaction with backend
        viewModel.preRegisterSaleTransaction(
            transactionType = TransactionType.SALE,
            amount = AppDataConfig.transAmountLong,
            currencyCode = ConnectedTerminalConfig.currencyCodeObject,
            callBack = this,
            sessionRefreshCallBack = this
        )
    }

    /**
     * The loader is dismissed through runOnUiThread because this callback may be called off the
     * main thread.
     */
    override fun success(requestName: String?, response: Any?) {
        AppDataConfig.mainActivity(requireActivity())?.apply {
            runOnUiThread {
                customLoaderDialog?.dismissDialog()
            }
        }
    }

    /**
     * Failures are passed to the main activity's error navigation. The loader is not dismissed
     * here.
     */
    override fun failed(transactionError: TransactionError, throwable: Throwable?) {
        AppDataConfig.mainActivity(requireActivity())?.handleErrorNavigation(transactionError)
    }

    /**
     * The new session is stored first so that the repeated preRegister call reads the updated
     * access token.
     */
    override fun sessionRefreshSuccess(api: Api, requestName: String?, session: Session) {
        //update session elements
        AppDataConfig.mainActivity(requireActivity())?.updateSessionInfo(session)

        //Restart pre-register transaction process
        preRegister()
    }

    /**
     * If no session can be obtained, the request is dropped and the main activity handles the
     * error the same way as in failed.
     */
    override fun sessionNotAvailable(transactionError: TransactionError) {
        AppDataConfig.mainActivity(requireActivity())?.handleErrorNavigation(transactionError)
    }
}
