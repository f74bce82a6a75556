/*
 * An amount-entry screen that builds on EnterAmount and reports the typed value through a
 * NextClick event. setTransactionSaleAmount passes the sale to the base class before the charge
 * button is refreshed.
 */
package com.callabex.commonuilib.screens

import android.content.Context
import android.util.AttributeSet

class TipTotalPayScreen @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : EnterAmount(context, attributeSet) {

    private var eventListener: ((ClickEvent) -> Unit)? = null

    init {
        // Both flags are set in init, so every instance starts in this mode.
        isForSale = false
        isVisibleBackOrClose(true)

        // Replaces any click handling the base class may set on this button.
        binding.button.setOnClickListener {
            eventListener?.invoke(ClickEvent.NextClick(internalValue))
        }
    }

    fun setOnEventClickedListener(listener: ((ClickEvent) -> Unit)?) {
        eventListener = listener
    }

    fun setTransactionSaleAmount(amount: Long) {
        super.saleAmount = amount
        this.updateChargeButtonWithSaleAmount()
    }

    /**
     * Converts the stored text with toLong, which throws if that text is not a valid whole number.
     */
    fun getEnteredValue(): Long {
        return internalValue.toLong()
    }

    sealed class ClickEvent {
        data class NextClick(val enteredAmount: String) : ClickEvent()
        object BackClick : ClickEvent()
        object CloseClick : ClickEvent()
    }
}
