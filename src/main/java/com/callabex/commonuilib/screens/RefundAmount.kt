/*
 * Refund amount entry view. Digits from the on-screen keyboard or from hardware key codes are
 * appended to the string mAmount. Every change goes through updateAmount, which rejects values
 * above the refund limit and refreshes the amount text and the refund button. setAmount must be
 * called first to set that limit and preload it as the amount; until then the limit is 0 and any
 * non-zero digit is rejected. The cancel button, the refund button and the Enter key all report to
 * one listener as ClickEvent values.
 */
package com.callabex.commonuilib.screens

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.callabex.commonuilib.databinding.RefundAmountScreenBinding
import com.callabex.commonuilib.helpers.GLConfig
import com.callabex.commonuilib.textwatcher.AmountTextWatcher
import com.callabex.commonuilib.uicomponents.KeyboardView
import com.callabex.commonuilib.utils.removeLast
import com.callabex.commonuilib.utils.toCurrencyFormat
import com.callabex.commonuilib.utils.toast

class RefundAmount(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    private var eventListener: ((ClickEvent) -> Unit)? = null

    sealed class ClickEvent {
        object CancelClick : ClickEvent()
        data class NextClick(val enteredAmount: String) : ClickEvent()
    }

    private val binding: RefundAmountScreenBinding =
        RefundAmountScreenBinding.inflate(LayoutInflater.from(context), this, true)

    private var mAmount = "0"
    /**
     * Set by setAmount so that the first following key replaces the preloaded amount instead of
     * appending to it; a delete key edits the preloaded value instead.
     */
    private var resetAmount = false
    private var refundRemaining = 0L

    init {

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

    }

    /**
     * Only changes the label; the limit that updateAmount enforces comes from setAmount, not from
     * this value.
     */
    fun setSaleAmountForRefund(amount: Long){
        binding.tvAmountLimit.text =   "amount (Max: ${amount.toCurrencyFormat()})"
    }

    fun setAmount(amount: Long) {
        this.refundRemaining = amount
        updateAmount(amount.toString())
        resetAmount = true
    }

    private fun updateAmount(amount: String?) {
        var changedAmount = amount
        if (changedAmount?.length == 0) {
            mAmount = "0"
            changedAmount = "0"
        }
        val number = changedAmount?.toLong() ?: 0
        // Over the limit, mAmount and the display keep their previous value. Example: with limit
        // 500 and amount "50", key 1 gives 501, so a toast is shown and the amount stays "50".
        if (number > refundRemaining) {
            toast(context, "Maximum value exceeded! ${refundRemaining.toCurrencyFormat()}")
            return
        } else {
            mAmount = changedAmount ?: "0"
            if (mAmount.isEmpty()) {
                mAmount = "0"
            }
        }
        val amountText = GLConfig.uiCurrency +
                AmountTextWatcher.getThousandFormattedLong(mAmount.toLong())
        binding.tvAmount.text = amountText
        binding.btnCharge.text = "Refund $amountText"
        binding.btnCharge.isEnabled = mAmount.toLong() > 0
    }

    fun setKeyboardCode(keyCode: Int?){
        if (resetAmount) {
            resetAmount = false
            //If not backspace or enter then reset
            if (keyCode != KeyEvent.KEYCODE_DEL && keyCode !=  KeyEvent.KEYCODE_ENTER) {
                mAmount = "0"
            }
        }
        if(keyCode !=null && keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9){
            // Key codes 0 to 9 are consecutive, so subtracting KEYCODE_0 gives the digit; for
            // example KEYCODE_7 appends 7.
            updateAmount(mAmount + (keyCode - KeyEvent.KEYCODE_0))
        }
        else if(keyCode == KeyEvent.KEYCODE_ENTER){
            // The on-screen button is disabled at zero, but Enter has no button state to rely on,
            // so it checks the amount itself.
            if (mAmount.toLong() > 0) eventListener?.invoke(ClickEvent.NextClick(mAmount))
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
