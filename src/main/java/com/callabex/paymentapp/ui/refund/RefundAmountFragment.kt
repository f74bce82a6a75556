/*
 * Shows a fully expanded bottom sheet where a refund amount is entered for a transaction, then
 * hands that amount to the approval popup. The amount and transId arrive as string arguments, are
 * shown through refundAmountContainer, and on Next are repackaged with isRefund true for
 * Navigator. The dialog's key listener closes the sheet on back or volume down and passes other
 * released keys to the amount screen.
 */
package com.callabex.paymentapp.ui.refund

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.callabex.commonuilib.screens.RefundAmount
import com.callabex.paymentapp.databinding.FragmentRefundAmountBinding
import com.callabex.paymentapp.utils.Navigator
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class RefundAmountFragment : BottomSheetDialogFragment() {

    private lateinit var binding: FragmentRefundAmountBinding
    /**
     * Both are assigned only when an arguments bundle exists, yet onViewCreated reads amountLong
     * unconditionally, so the fragment must be opened with an integer string such as "1250" or
     * toLong fails.
     */
    private lateinit var amountLong: String
    private lateinit var transId: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRefundAmountBinding.inflate(inflater)
        if (arguments != null) {
            amountLong = requireArguments().getString("amountLong", "")
            transId = requireArguments().getString("transId", "")
        }
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val bottomSheetDialog = dialog as? BottomSheetDialog
        val behavior = bottomSheetDialog?.behavior
        // Opening expanded skips the collapsed peek state so the whole amount screen shows at
        // once; a dialog that is not a BottomSheetDialog is returned unchanged.
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clearing the tint and colour of the sheet's parent container lets the layout's own
        // background show instead of the default sheet background.
        view.parent.run {
            this as View
            backgroundTintMode = PorterDuff.Mode.CLEAR
            backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
            setBackgroundColor(Color.TRANSPARENT)
        }

        binding.refundAmountContainer.setAmount(amountLong.toLong())

        binding.refundAmountContainer.run {
            setSaleAmountForRefund(amountLong.toLong())
        }
        binding.refundAmountContainer.setOnEventClickedListener {
            if (it == RefundAmount.ClickEvent.CancelClick) {
                dismiss()
            } else if (it is RefundAmount.ClickEvent.NextClick){
                // The entered amount, not the original sale amount, travels on, and isRefund true
                // makes the popup take its refund path rather than void.
                var bundle = Bundle().apply {
                    putBoolean("isRefund",true)
                    putString("amountLong", it.enteredAmount)
                    putString("transId", transId)
                }
                Navigator.navigateToFragRefundAndVoidPopup( bundle)
            }
        }

        dialog?.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP) {
                when (event.keyCode) {
                    KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_VOLUME_DOWN -> {
                        // Dismiss the dialog
                        dismiss()
                        true // Consume the event to prevent further propagation
                    }
                    else -> {
                        // Set the keyboard code for the up event
                        binding.refundAmountContainer.setKeyboardCode(keyCode)
                        true // Consume the event to prevent further propagation
                    }
                }
            } else {
                // For other actions (like key down), allow default handling
                false
            }
        }
    }
}
