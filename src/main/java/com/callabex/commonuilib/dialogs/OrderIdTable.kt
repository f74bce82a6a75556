/*
 * Collects an order ID and reports it, or a close request, to one listener. The save button starts
 * disabled, and a text watcher re-enables it by length. The minimum length is stricter when the
 * mode set through setPaymentMethod equals "paymentLink", so the mode must be set before the user
 * types.
 */
package com.callabex.commonuilib.dialogs

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.callabex.commonuilib.databinding.OrderIdTableBinding

class OrderIdTable @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null): ConstraintLayout(context, attributeSet) {

    private var onClickEvent: ((ClickEvent) -> Unit)? = null
    /**
     * Compared against "paymentLink" on every text change; any other value, including this initial
     * empty string, uses the one-character minimum.
     */
    private var paymentMode: String = ""
    private val binding:OrderIdTableBinding

    init {

        binding = OrderIdTableBinding.inflate(LayoutInflater.from(context), this, true)


        binding.eraseImg.setOnClickListener {
            binding.orderIdEditText.text.clear()
        }
        // Plain text with suggestions turned off, so keyboards do not offer corrections for the
        // order ID.
        binding.orderIdEditText.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)

        binding.btnSave.isEnabled = false
        binding.orderIdEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (paymentMode == "paymentLink")
                    binding.btnSave.isEnabled = count > 7
                else
                    binding.btnSave.isEnabled = count > 0

            }

            // Runs after onTextChanged for each edit and sets the final state from the whole text.
            // In "paymentLink" mode, 8 characters enable saving and 7 do not; otherwise one
            // character is enough, and clearing the field disables saving again.
            override fun afterTextChanged(editable: Editable?) {
                    if (paymentMode == "paymentLink")
                        editable?.let { binding.btnSave.isEnabled = it.length > 7 }
                    else
                        editable?.let { binding.btnSave.isEnabled = it.isNotEmpty() }


            }
        })

        binding.btnSave.setOnClickListener {
            onClickEvent?.invoke(
                ClickEvent.ContinueClick(
                    binding.orderIdEditText.text.toString()
                )
            )
        }

        binding.btnClose.setOnClickListener {
            onClickEvent?.invoke(
                ClickEvent.CloseClick
            )
        }

    }

    fun setOrderId(value: String) = binding.orderIdEditText.setText(value)

    fun setPaymentMethod(paymentMode: String) {
        this.paymentMode=paymentMode
    }

    fun setOnEventClickedListener(listener: ((ClickEvent) -> Unit)?) {
        onClickEvent = listener
    }

    sealed class ClickEvent {
        data class ContinueClick(val orderId: String) : ClickEvent()
        object CloseClick : ClickEvent()
    }
}
