/*
 * Shows a user name with a PIN field and reports both to one listener. This happens when the
 * positive button is pressed or when the host forwards an Enter key through setKeyboardCode. Call
 * setUserName first, because the event reads the name back from the name view rather than storing
 * it.
 */
package com.callabex.commonuilib.dialogs

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.callabex.commonuilib.databinding.CustomPinDialogBinding

class CustomUserPinDialog @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
) : ConstraintLayout(context, attributeSet) {

    private var eventListener: ((ClickEvent) -> Unit)? = null
    private val binding: CustomPinDialogBinding

    init {
        binding = CustomPinDialogBinding.inflate(LayoutInflater.from(context), this, true)
        binding.btnPositive.setOnClickListener {
            eventListener?.invoke(
                ClickEvent.PositiveCLick(
                    binding.tvName.text.toString(),
                    binding.etPinLayout.text.toString()
                )
            )
        }
        binding.btnNegative.setOnClickListener { eventListener?.invoke(ClickEvent.NegativeClick) }

    }

    /**
     * Only KEYCODE_ENTER acts, and null or any other code is ignored, so the host can pass every
     * key it receives.
     */
    fun setKeyboardCode(keyCode: Int?) {
        when (keyCode) {
            KeyEvent.KEYCODE_ENTER -> {
                eventListener?.invoke(
                    ClickEvent.PositiveCLick(
                        binding.tvName.text.toString(),
                        binding.etPinLayout.text.toString()
                    )
                )
            }
        }
    }

    fun setOnEventClickedListener(eventClickEvent: (ClickEvent) -> Unit) {
        this.eventListener = eventClickEvent
    }

    sealed class ClickEvent {
        /**
         * The fields are var, so a listener can change the values after it receives the event.
         */
        data class PositiveCLick(var name: String, var password: String) : ClickEvent()
        object NegativeClick : ClickEvent()
    }

    fun setUserName(name: String) {
        binding.tvName.text = name
    }

}
