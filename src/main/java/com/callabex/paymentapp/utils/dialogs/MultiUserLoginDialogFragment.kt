/*
 * Shows a full-screen bottom sheet where a supervisor is chosen from the stored supervisor list
 * and checked by PIN before a named feature goes ahead. onViewCreated fills the SupervisorVerifyUI
 * container with the amount, optional order ID and masked PAN, and the supervisor list, then
 * routes its click events: verify passes the selected supervisor to onVerify, close calls onClose,
 * and a wrong PIN is counted by LockManager. When LockManager reports a lock, a styled alert is
 * shown and the sheet closes. onStart can lower the shared AppDataConfig.transAmountLong to the
 * refundable amount, and onDestroyView resets it to zero. Callers must set setTransactionData and
 * the public flags before the view is created, because they are only read there and in onStart.
 */
package com.callabex.paymentapp.utils.dialogs

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.callabex.commonuilib.screens.settings.Operators
import com.callabex.logging.Level
import com.callabex.logging.LoggingUtils
import com.callabex.paymentapp.R
import com.callabex.paymentapp.databinding.DialogSupervisorVerifyBinding
import com.callabex.paymentapp.ui.multiUser.SupervisorVerifyUI
import com.callabex.commonuilib.textwatcher.AmountTextWatcher
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.DialogHelper
import com.callabex.paymentapp.utils.LockManager
import com.callabex.paymentapp.utils.getSupervisors
import com.callabex.transactionstate.network.model.App
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * The callbacks arrive through the constructor, so only an instance built with them can report a
 * result, a close or a lock.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class MultiUserLoginDialogFragment(
    private val amount: String,
    private val onVerify: (SupervisorVerifyUI.SupervisorData) -> Unit,
    private val showAmount: Boolean,
    private val showReason: Boolean,
    private val feature: String,
    private val isFromIntent: Boolean = false,
    private val onClose: (() -> Unit)? = null,
    private val onLock: ((String) -> Unit)? = null,
) : Hilt_MultiUserLoginDialogFragment() {
    // The fragment manager re-creates a restored sheet through this constructor; its callbacks are
    // gone then, so onCreate dismisses it.
    constructor() : this("", {}, false, false, "")

    /**
     * This is set in onCreateView and cleared in onDestroyView, so every use goes through safe
     * calls.
     */
    private var binding: DialogSupervisorVerifyBinding? = null

    @Inject
    lateinit var appInfo: App

    /**
     * onStart compares this with AppDataConfig.transAmountLong; with transAmountLong 5000 and
     * refundAbleAmount 3000 on a Refund not from history, the alert shows and the amount becomes
     * 3000.
     */
    var refundAbleAmount: Long = 0
    var fromHistory: Boolean = false
    /**
     * This is read once, at the end of onViewCreated, so changing it afterwards has no effect.
     */
    var isAmountNotEditable: Boolean = false
    var orderId: String = ""
    var maskedPan: String = ""
    @Inject lateinit var lockManager: LockManager

    /**
     * Empty values keep the order ID and masked PAN views hidden, because onViewCreated shows each
     * one only when it is non-empty.
     */
    fun setTransactionData(orderId: String, maskedPan: String) {
        this.orderId = orderId
        this.maskedPan = maskedPan
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.SwitchPrimaryTheme)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogSupervisorVerifyBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = ArrayList<Operators>()

        if (!showAmount) {
            binding?.multiUserContainer?.hideAmountView()
        }
        if (!showReason) {
            binding?.multiUserContainer?.hideReasonView()
        }
        if (orderId.isNotEmpty()) {
            binding?.multiUserContainer?.showOrderIdView(orderId)
        }
        if (maskedPan.isNotEmpty()) {
            binding?.multiUserContainer?.showMaskedPanView(maskedPan)
        }

        // A null result leaves the list empty. Each supervisor's PIN is passed to Operators as
        // text.
        val authenticationList = getSupervisors()
        authenticationList?.forEach {
            list.add(Operators(it.username, false, null, it.pin.toString()))
        }

        binding?.multiUserContainer?.apply {
            setAmount(amount)
            setUserList(list)
            isReasonAmountIsDisplay(showReason, showAmount)
            setOnEventClickedListener {
                when (it) {
                    SupervisorVerifyUI.ClickEvent.OnClose -> {
                        onClose?.invoke()
                        dismiss()
                    }

                    SupervisorVerifyUI.ClickEvent.OnVerify -> {
                        // A correct PIN clears the failed-attempt count. The sheet then closes
                        // even if no supervisor is selected, in which case onVerify is not called.
                        viewLifecycleOwner.lifecycleScope.launch { lockManager.reset() }
                        getSelectedSupervisor()?.let { it1 -> onVerify(it1) }
                        dismiss()
                    }

                    SupervisorVerifyUI.ClickEvent.OnWrongPin -> {
                        // Every wrong PIN is recorded first, so the lock check sees the attempt
                        // that was just made.
                        viewLifecycleOwner.lifecycleScope.launch {
                            lockManager.onFailedAttempt()
                            if (lockManager.isLocked()) {
                                val minutes = lockManager.getRemainingMinutes()

                                val message =
                                    "$feature feature temporarily locked due to multiple failed PIN attempts. Please try again in $minutes minutes"

                                // Create styled message
                                val styledMessage = SpannableString(message)

                                // Make "x minutes" bold and red
                                val minutesText = "$minutes minutes"
                                // The span starts at the first occurrence of the minute count in
                                // the message and runs for the length of "N minutes". For example,
                                // with 5 it covers "5 minutes" at the end of the text.
                                val start = message.indexOf(minutes.toString())
                                val end = start + minutesText.length

                                // Apply bold style
                                styledMessage.setSpan(
                                    StyleSpan(Typeface.BOLD),
                                    start,
                                    end,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                styledMessage.setSpan(
                                    ForegroundColorSpan(Color.RED),
                                    start,
                                    end,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )

                                // Only the intent path passes the unstyled message to onLock, from
                                // the alert's callback. The main-activity alert has no follow-up
                                // action.
                                if (isFromIntent) {
                                    AppDataConfig.intentActivity(requireActivity())
                                        ?.showAlertDialog(requireActivity(), styledMessage) {
                                            onLock?.invoke(message)
                                        }
                                } else {
                                    AppDataConfig.mainActivity(requireActivity())
                                        ?.showAlertDialog(requireActivity(), styledMessage)
                                }
                                // The sheet closes only once locked; below the limit it stays open
                                // for another attempt.
                                dismiss()
                            }


                            // A warning entry is logged for every wrong PIN, whether or not it
                            // caused a lock.
                            LoggingUtils.insertNewEntry(
                                requireContext(),
                                appInfo,
                                Level.WARN,
                                "Supervisor PIN is incorrect",
                                "For $feature: Invalid Supervisor PIN attempt detected."
                            )
                        }
                    }
                }
            }
        }

        if (isAmountNotEditable) {
            binding?.multiUserContainer?.makeAmountNotEditAble()
        }

    }

    override fun onStart() {
        super.onStart()
        // The sheet opens fully expanded and skips the collapsed state, so it never rests at its
        // peek height.
        dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let {
            val behavior = BottomSheetBehavior.from(it)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isFitToContents = true
            behavior.skipCollapsed = true
        }
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // This runs on every onStart. After the first cap, transAmountLong equals
        // refundAbleAmount, so the alert does not show again.
        if (refundAbleAmount < AppDataConfig.transAmountLong) {
            if (feature == "Refund" && !fromHistory) {
                val disAmount =
                    AmountTextWatcher.getThousandFormattedLong(AppDataConfig.transAmountLong, "R")
                val disRefundAmount =
                    AmountTextWatcher.getThousandFormattedLong(refundAbleAmount, "R")
                DialogHelper.showNoSupervisorAlert(
                    requireActivity(),
                    "Requested refund amount (<b>$disAmount</b>) is higher than available refund amount <b>$disRefundAmount</b>)",
                    "Warning"
                )
                // The shared amount is overwritten as well as the displayed one, so later code
                // sees the capped value.
                AppDataConfig.transAmountLong = refundAbleAmount
                binding?.multiUserContainer?.setAmount(AppDataConfig.transAmountLong.toString())
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // The shared amount is cleared whenever the view is destroyed, so the next sheet does not
        // start from a stale value.
        AppDataConfig.transAmountLong = 0
    }

}
