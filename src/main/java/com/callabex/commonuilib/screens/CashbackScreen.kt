/*
 * Reuses the EnterAmount amount-entry screen for a sale-with-cashback step. It relabels the
 * header, amount title and charge button, then replaces the charge button's click so it emits
 * NextClicked carrying the entered value. Callers receive this class's own ClickEvent types
 * through a single replaceable listener. They can also push a sale amount that refreshes the
 * button.
 */
package com.callabex.commonuilib.screens

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintSet
import com.callabex.commonuilib.R

class CashbackScreen
    @JvmOverloads
    constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
    ) : EnterAmount(context, attributeSet) {
        private var eventListener: ((ClickEvent) -> Unit)? = null

        init {
            binding.networkStatus.setNetworkStatusTitle("Sale with cashback")
            binding.networkStatus.setAmountTitle("Enter sale amount")
            chargeButton.text = "Next"

            // Set in init so the inherited screen runs in its non-sale mode from the start.
            isForSale = false

            isVisibleBackOrClose(true)

            // Set after the base constructor runs, so it overrides any click handler EnterAmount
            // attached to chargeButton.
            chargeButton.setOnClickListener {
                eventListener?.invoke(ClickEvent.NextClicked(internalValue))
            }
        }

        // All four constraints of btn_cancel are cleared first so no old connections remain. It is
        // then placed left of button and top-aligned with it, starting at guideline_left and
        // ending at guideline_bottom.
        private fun updateConstraints() {
            val set =
                ConstraintSet().apply {
                    clone(rootLayout)
                    clear(R.id.btn_cancel, ConstraintSet.TOP)
                    clear(R.id.btn_cancel, ConstraintSet.BOTTOM)
                    clear(R.id.btn_cancel, ConstraintSet.START)
                    clear(R.id.btn_cancel, ConstraintSet.END)
                    connect(R.id.btn_cancel, ConstraintSet.END, R.id.button, ConstraintSet.START, 0)
                    connect(R.id.btn_cancel, ConstraintSet.START, R.id.guideline_left, ConstraintSet.START, 0)
                    connect(R.id.btn_cancel, ConstraintSet.BOTTOM, R.id.guideline_bottom, ConstraintSet.BOTTOM, 0)
                    connect(R.id.btn_cancel, ConstraintSet.TOP, R.id.button, ConstraintSet.TOP, 0)
                    applyTo(rootLayout)
                }

            rootLayout.invalidate()
        }

        fun setOnEventClickedListener(listener: ((ClickEvent) -> Unit)?) {
            eventListener = listener
        }

        // Kotlin's String.toLong throws NumberFormatException if internalValue is empty or not
        // numeric.
        fun getEnteredValue(): Long = internalValue.toLong()

        fun setHeaderText(text: String) {
            binding.networkStatus.setNetworkStatusTitle(text)
        }

        // The amount is assigned before the refresh call so the button reflects the new value.
        fun setTransactionSaleAmount(amount: Long) {
            super.saleAmount = amount
            updateChargeButtonWithSaleAmount()
        }

        sealed class ClickEvent {
            object BackClick : ClickEvent()

            object CloseClick : ClickEvent()

            data class NextClicked(val enteredAmount: String) : ClickEvent()
        }
    }
