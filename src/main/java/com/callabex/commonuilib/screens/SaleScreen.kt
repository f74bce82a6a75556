/*
 * A sale-amount entry screen built on EnterAmount that sets its title and turns cancel, charge and
 * order taps into ClickEvent values. These go to one optional listener set through
 * setOnEventClickedListener, and taps made before a listener is set are dropped.
 */
package com.callabex.commonuilib.screens

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintSet
import com.callabex.commonuilib.R

class SaleScreen @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : EnterAmount(context, attributeSet) {

    /**
     * Holds the single subscriber for every button; null means taps are ignored, and each call to
     * the setter replaces the previous one.
     */
    private var eventListener: ((ClickEvent) -> Unit)? = null

    sealed class ClickEvent {
        data class NextClicked(val enteredAmount: String) : ClickEvent()
        object CashbackClicked : ClickEvent()
        object TipClicked : ClickEvent()
        object LimitsClicked : ClickEvent()
        object CancelClicked : ClickEvent()
        object OrderIDClicked : ClickEvent()

    }

    init {
        binding.networkStatus.setNetworkStatusTitle("Enter sale amount")

        binding.btnCancel.setOnClickListener {
            eventListener?.invoke(ClickEvent.CancelClicked)
        }

        chargeButton.setOnClickListener {
            // Sends the raw entered text as it stands at tap time, not the parsed number from
            // enteredValue.
            eventListener?.invoke(ClickEvent.NextClicked(internalValue))

        }
        // The safe call skips wiring when the inflated layout has no order button.
        binding.btnOrder?.setOnClickListener {
            eventListener?.invoke(ClickEvent.OrderIDClicked)

        }
    }

    fun setOnEventClickedListener(listener: ((ClickEvent) -> Unit)?) {
        this.eventListener = listener
    }



    /**
     * Only false has an effect: it relabels the charge button and clears isForSale, while true
     * leaves both as they are.
     */
    fun isCashbackEnabled(isEnabled: Boolean) {
        if (!isEnabled) {
            chargeButton.text = "Charge"
            isForSale = false
        }

    }

    fun isTipEnabled(isEnabled: Boolean) {
        isForTip = isEnabled
    }

    /**
     * Parses internalValue on every read and throws NumberFormatException if the text is not a
     * whole number within Long range.
     */
    val enteredValue: Long
        get() = internalValue.toLong()

    private fun updateConstraints() {
        // Cloning the root layout copies its current constraints, so only the three connections
        // below change and other views keep theirs.
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.rootLayout)

        constraintSet.connect(
            R.id.button,
            ConstraintSet.START,
            R.id.guideline_left,
            ConstraintSet.START,
            0
        )
        constraintSet.connect(
            R.id.button,
            ConstraintSet.END,
            R.id.guideline_right,
            ConstraintSet.END,
            0
        )
        constraintSet.connect(
            R.id.button,
            ConstraintSet.BOTTOM,
            R.id.guideline_bottom,
            ConstraintSet.TOP,
            0
        )

        constraintSet.applyTo(binding.rootLayout)
    }


}
