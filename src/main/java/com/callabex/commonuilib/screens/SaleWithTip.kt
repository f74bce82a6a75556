/*
 * A custom-tip entry screen on EnterAmount that sets its titles and charge label, shows
 * back/close, and reports charge taps as NextClick carrying the raw entered text to one optional
 * listener.
 */
package com.callabex.commonuilib.screens

import android.content.Context
import android.util.AttributeSet

class SaleWithTip @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : EnterAmount(context, attributeSet) {

    private var eventListener: ((ClickEvent) -> Unit)? = null

    sealed class ClickEvent {
        object BackClick : ClickEvent()
        object CloseClick : ClickEvent()
        data class NextClick(val enteredAmount: String) : ClickEvent()
    }

    fun setOnEventClickedListener(listener: ((ClickEvent) -> Unit)?) {
        this.eventListener = listener
    }

    init {
        binding.networkStatus.setNetworkStatusTitle("Sale with tip")
        binding.networkStatus.setAmountTitle("Enter custom tip amount")
        chargeButton.text = "Charge"
        isForSale = false
        isVisibleBackOrClose(true)
        // The listener is attached at construction, but internalValue is read only when the tap
        // happens.
        binding.button.setOnClickListener {
            eventListener?.invoke(ClickEvent.NextClick(internalValue))
        }
    }

    /**
     * Stores the amount on the base class first, so the charge-button refresh that follows sees
     * the new value.
     */
    fun setTransactionSaleAmount(amount: Long) {
        super.saleAmount = amount
        updateChargeButtonWithSaleAmount()
    }

    val enteredValue: Long
        get() = internalValue.toLong()
}
