/*
 * Defines a keypad view that inflates its key layout into itself and turns each key press into a
 * KeyboardEvent passed to a single callback. setOnClickListener registers that callback and wires
 * the sixteen keys, so no key reports anything before it is called. shouldDisplayCalculatorOptions
 * can hide the arithmetic keys so the pad works as plain digit entry. The private constraint
 * helpers rewrite the grid from the inflated layout's own constraints and give the digit, clear
 * and delete keys a fixed share of the width.
 */
package com.callabex.commonuilib.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.KeyboardViewBinding

class KeyboardView(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {


    /**
     * Number carries the key's value and the other cases are singletons, so a listener can match
     * them in a when with is checks or plain equality.
     */
    sealed class KeyboardEvent {
        data class Number(val value: Int) : KeyboardEvent()
        object Plus : KeyboardEvent()
        object Minus : KeyboardEvent()
        object Equal : KeyboardEvent()
        object Clear : KeyboardEvent()
        object Delete : KeyboardEvent()
    }

    /**
     * Every key handler reads this at click time, so replacing it later reroutes events without
     * registering again. Assigning it directly attaches no handlers to the keys; only
     * setOnClickListener does that.
     */
    var keyListener: ((KeyboardEvent) -> Unit)? = null

    /**
     * Overloads rather than overrides View.setOnClickListener, since it takes a Kotlin function.
     * It stores the listener and installs one handler per key, and each handler sends that key's
     * event; for example the seven key sends Number(7).
     */
    fun setOnClickListener(listener: (KeyboardEvent) -> Unit) {
        keyListener = listener
        keyboardViewBinding.zeroButton.setOnClickListener {
            keyListener?.invoke(KeyboardEvent.Number(0))
        }
        keyboardViewBinding.hundred.setOnClickListener {
            keyListener?.invoke(KeyboardEvent.Number(99))
        }
        keyboardViewBinding.one.setOnClickListener {
            keyListener?.invoke(KeyboardEvent.Number(1))
        }
        keyboardViewBinding.two.setOnClickListener {
            keyListener?.invoke(KeyboardEvent.Number(2))
        }
        keyboardViewBinding.three.setOnClickListener {
            keyListener?.invoke(KeyboardEvent.Number(3))
        }
        keyboardViewBinding.four.setOnClickListener {
            keyListener?.invoke(KeyboardEvent.Number(4))
        }
        keyboardViewBinding.five.setOnClickListener {
            keyListener?.invoke(KeyboardEvent.Number(5))
        }
        keyboardViewBinding.six.setOnClickListener {
            keyListener?.invoke(KeyboardEvent.Number(6))
        }
        keyboardViewBinding.seven.setOnClickListener {
            keyListener?.invoke(KeyboardEvent.Number(7))
        }
        keyboardViewBinding.eight.setOnClickListener {
            keyListener?.invoke(KeyboardEvent.Number(8))
        }
        keyboardViewBinding.nine.setOnClickListener {
            keyListener?.invoke(KeyboardEvent.Number(9))
        }
        keyboardViewBinding.minus.setOnClickListener {
            keyListener?.invoke(KeyboardEvent.Minus)
        }
        keyboardViewBinding.plus.setOnClickListener {
            keyListener?.invoke(KeyboardEvent.Plus)
        }
        keyboardViewBinding.clearButton.setOnClickListener {
            keyListener?.invoke(KeyboardEvent.Clear)
        }
        keyboardViewBinding.equal.setOnClickListener {
            keyListener?.invoke(KeyboardEvent.Equal)
        }
        keyboardViewBinding.deleteButton.setOnClickListener {
            keyListener?.invoke(KeyboardEvent.Delete)
        }
    }

    /**
     * Uses GONE, not INVISIBLE, so hidden keys take no space, cannot be clicked, and views
     * constrained to them fall back to ConstraintLayout's handling of gone views.
     */
    fun shouldDisplayCalculatorOptions(shouldDisplay: Boolean) {
        keyboardViewBinding.minus.visibility = if (shouldDisplay) VISIBLE else GONE
        keyboardViewBinding.plus.visibility = if (shouldDisplay) VISIBLE else GONE
        keyboardViewBinding.equal.visibility = if (shouldDisplay) VISIBLE else GONE
        keyboardViewBinding.hundred.visibility = if (shouldDisplay) VISIBLE else GONE
    }

    /**
     * Property initializers run in declaration order during construction, and the methods above
     * use this only after construction, so its later position does not affect them.
     */
    private val keyboardViewBinding: KeyboardViewBinding =
        KeyboardViewBinding.inflate(LayoutInflater.from(context), this, true)

    private fun updateConstraints() {
        val constSet = ConstraintSet()

        constSet.clone(keyboardViewBinding.rootLayout)

        updateWidthPercent(constSet).apply {

            connect(
                R.id.three,
                ConstraintSet.END,
                R.id.guideline_right,
                ConstraintSet.START,
                0
            )

            connect(R.id.six, ConstraintSet.END, R.id.guideline_right, ConstraintSet.START, 0)

            connect(R.id.nine, ConstraintSet.END, R.id.guideline_right, ConstraintSet.START, 0)

            // Each side is cleared before it is connected so the layout's old anchor is dropped.
            // Nine then rests on delete and seven on clear, which puts the bottom row beneath
            // them.
            clear(R.id.nine, ConstraintSet.BOTTOM)
            connect(R.id.nine, ConstraintSet.BOTTOM, R.id.deleteButton, ConstraintSet.TOP, 0)

            clear(R.id.seven, ConstraintSet.BOTTOM)
            connect(R.id.seven, ConstraintSet.BOTTOM, R.id.clearButton, ConstraintSet.TOP, 0)

            // Zero, clear and delete take both horizontal sides from eight, seven and nine, so
            // each is centred under its column and zero sits in the middle of the bottom row.
            clear(R.id.zeroButton, ConstraintSet.START)
            clear(R.id.zeroButton, ConstraintSet.END)
            connect(R.id.zeroButton, ConstraintSet.END, R.id.eight, ConstraintSet.END, 0)
            connect(R.id.zeroButton, ConstraintSet.START, R.id.eight, ConstraintSet.START, 0)

            clear(R.id.clearButton, ConstraintSet.START)
            clear(R.id.clearButton, ConstraintSet.END)
            connect(R.id.clearButton, ConstraintSet.START, R.id.seven, ConstraintSet.START, 0)
            connect(R.id.clearButton, ConstraintSet.END, R.id.seven, ConstraintSet.END, 0)

            clear(R.id.deleteButton, ConstraintSet.END)
            clear(R.id.deleteButton, ConstraintSet.START)
            connect(R.id.deleteButton, ConstraintSet.END, R.id.nine, ConstraintSet.END, 0)
            connect(R.id.deleteButton, ConstraintSet.START, R.id.nine, ConstraintSet.START, 0)
            applyTo(keyboardViewBinding.rootLayout)
        }
    }

    /**
     * Sets one width percentage on the twelve digit, clear and delete keys and returns the same
     * set so the caller can chain more edits. Plus, minus, equal and hundred keep their layout
     * widths.
     */
    private fun updateWidthPercent(constSet: ConstraintSet): ConstraintSet {
        constSet.constrainPercentWidth(R.id.one, ITEM_VIEW_PERCENT_WIDTH)
        constSet.constrainPercentWidth(R.id.two, ITEM_VIEW_PERCENT_WIDTH)
        constSet.constrainPercentWidth(R.id.three, ITEM_VIEW_PERCENT_WIDTH)
        constSet.constrainPercentWidth(R.id.four, ITEM_VIEW_PERCENT_WIDTH)
        constSet.constrainPercentWidth(R.id.five, ITEM_VIEW_PERCENT_WIDTH)
        constSet.constrainPercentWidth(R.id.six, ITEM_VIEW_PERCENT_WIDTH)
        constSet.constrainPercentWidth(R.id.seven, ITEM_VIEW_PERCENT_WIDTH)
        constSet.constrainPercentWidth(R.id.eight, ITEM_VIEW_PERCENT_WIDTH)
        constSet.constrainPercentWidth(R.id.nine, ITEM_VIEW_PERCENT_WIDTH)
        constSet.constrainPercentWidth(R.id.zeroButton, ITEM_VIEW_PERCENT_WIDTH)
        constSet.constrainPercentWidth(R.id.clearButton, ITEM_VIEW_PERCENT_WIDTH)
        constSet.constrainPercentWidth(R.id.deleteButton, ITEM_VIEW_PERCENT_WIDTH)
        return constSet
    }

    companion object {
        /**
         * Three keys in a row take 0.81 of the parent width, which leaves 0.19 for gaps.
         */
        private const val ITEM_VIEW_PERCENT_WIDTH = 0.27f
    }
}
