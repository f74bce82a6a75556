/*
 * Compound view with refund, void and cancel buttons, each reporting its own ClickEvent object to
 * one optional listener. The view changes no state on a click, so whatever happens after a click
 * is left to the listener.
 */
package com.callabex.commonuilib.dialogs

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.databinding.RefundAndVoidDialogBinding

class RefundAndVoidDialog(
    context: Context,
    attributeSet: AttributeSet? = null
): ConstraintLayout(context, attributeSet) {

    sealed class ClickEvent {
        object RefundCLick : ClickEvent()
        object VoidClick : ClickEvent()
        object CancelClick : ClickEvent()
    }

    /**
     * Inflating with attachToParent true adds the layout's views as children of this view.
     */
    private val binding = RefundAndVoidDialogBinding.inflate(LayoutInflater.from(context), this, true)
    private var eventListener: ((ClickEvent) -> Unit)? = null

    init {
        binding.refundButton.setOnClickListener {
            eventListener?.invoke(ClickEvent.RefundCLick)
        }
        binding.voidButton.setOnClickListener {
            eventListener?.invoke(ClickEvent.VoidClick)
        }
        binding.cancelButton.setOnClickListener {
            eventListener?.invoke(ClickEvent.CancelClick)
        }
    }

    /**
     * Accepts null, which clears the listener so that later clicks do nothing.
     */
    fun setOnEventClickedListener(listener: ((ClickEvent) -> Unit)?) {
        eventListener = listener
    }
}
