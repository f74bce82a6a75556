/*
 * Refund amount entry view that shows the entered amount inside a NetworkStatusWithAmount header
 * instead of a plain text field. Keystrokes from the on-screen keyboard or from hardware key codes
 * build the digit string mAmount. updateAmount pushes each accepted value to the header and to the
 * refund button, which is enabled only above zero. updateAmount checks only that the string parses
 * as a Long, with no upper bound. The cancel button, the refund button and the Enter key report to
 * one listener as ClickEvent values.
 */
package com.callabex.commonuilib.screens

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.callabex.commonuilib.databinding.RefundScreenBinding
import com.callabex.commonuilib.helpers.GLConfig
import com.callabex.commonuilib.textwatcher.AmountTextWatcher
import com.callabex.commonuilib.uicomponents.KeyboardView
import com.callabex.commonuilib.uicomponents.NetworkStatusWithAmount
import com.callabex.commonuilib.utils.removeLast

class RefundScreen(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    private var eventListener: ((ClickEvent) -> Unit)? = null
    /**
     * Exposed so callers can update the status header directly; it is the same component that
     * updateAmount writes the amount into.
     */
    val networkStatus: NetworkStatusWithAmount

    sealed class ClickEvent {
        object CancelClick : ClickEvent()
        data class NextClick(val enteredAmount: String) : ClickEvent()
    }

    private val binding: RefundScreenBinding =
        RefundScreenBinding.inflate(LayoutInflater.from(context), this, true)

    private var mAmount = "0"
    /**
     * Set by setAmount so the next key other than delete (or Enter, for hardware keys) starts a
     * fresh amount from "0".
     */
    private var resetAmount = false
    private var refundRemaining = 0L

    init {
        networkStatus = binding.networkStatus

        binding.keyboardView.setOnClickListener { keystroke ->

            if (resetAmount) {
                resetAmount = false
                //If not backspace, reset
                if (keystroke != KeyboardView.KeyboardEvent.Delete) {
                    mAmount = "0"
                }
            }

            if (keystroke == KeyboardView.KeyboardEvent.Clear) {
                updateAmount(null)
            } else if (keystroke == KeyboardView.KeyboardEvent.Delete) {
                updateAmount(mAmount.removeLast())
            } else if (keystroke is KeyboardView.KeyboardEvent.Number) {
                updateAmount(mAmount + keystroke.value)
            }
        }

        binding.btnCancel.setOnClickListener {
            eventListener?.invoke(ClickEvent.CancelClick)
        }

        binding.btnCharge.setOnClickListener {
            eventListener?.invoke(ClickEvent.NextClick(mAmount))
        }

        binding.networkStatus.setNetworkStatusTitle("Refund")
        binding.networkStatus.setAmountTitle("Refund Amount")
        binding.networkStatus.isAmountFieldVisible(true)
        binding.networkStatus.setAmountValue(0)
        binding.networkStatus.setAmountSymbol(GLConfig.uiCurrency)

        // Runs the initial "0" through updateAmount so the refund button starts disabled and its
        // text matches the header.
        updateAmount("0")
    }

    fun setSaleAmountForRefund(amount: Long){

    }

    /**
     * Preloads amount as the displayed value and arms the reset, so typing replaces it while
     * delete edits it.
     */
    fun setAmount(amount: Long) {
        this.refundRemaining = amount
        updateAmount(amount.toString())
        resetAmount = true
    }

    /**
     * Input too large to fit in a Long is ignored; null or empty input falls back to "0".
     */
    private fun updateAmount(amount: String?) {
        // toLongOrNull also rejects any non-digit text, and in that case mAmount and the display
        // keep their previous value.
        if (!amount.isNullOrEmpty() && amount.toLongOrNull() == null) return
        var changedAmount = amount
        if (changedAmount?.length == 0) {
            mAmount = "0"
            changedAmount = "0"
        }

        mAmount = changedAmount ?: "0"
        if (mAmount.isEmpty()) {
            mAmount = "0"
        }

        val amountText = GLConfig.uiCurrency +
                AmountTextWatcher.getThousandFormattedLong(mAmount.toLong())
        binding.networkStatus.setAmountValue(mAmount.toLong())
        binding.btnCharge.text = "Refund $amountText"
        binding.btnCharge.isEnabled = mAmount.toLong() > 0
    }

    fun setKeyboardCode(keyCode: Int?){
        if (resetAmount) {
            resetAmount = false
            //If not backspace or enter then reset
            if (keyCode != KeyEvent.KEYCODE_DEL && keyCode != KeyEvent.KEYCODE_ENTER) {
                mAmount = "0"
            }
        }
        if(keyCode !=null && keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9){
            // Digit key codes are consecutive, so keyCode minus KEYCODE_0 is the digit: "12" plus
            // KEYCODE_5 becomes "125".
            updateAmount(mAmount + (keyCode - KeyEvent.KEYCODE_0))
        }
        else if(keyCode == KeyEvent.KEYCODE_ENTER){
            // Enter forwards mAmount as it stands; the above-zero check applies only to the
            // on-screen button through isEnabled.
            eventListener?.invoke(ClickEvent.NextClick(mAmount))
        } else if(keyCode == KeyEvent.KEYCODE_DEL){
            updateAmount(mAmount.removeLast())
        }else{
            // Any other key code, or null, resets the amount to "0".
            updateAmount(null)
        }
    }

    fun setOnEventClickedListener(listener: ((ClickEvent) -> Unit)?) {
        eventListener = listener
    }
}
