/*
 * Inflates a table-number entry panel into itself and hands the typed text to a single listener
 * when the continue button is pressed. The erase icon clears the field. setViewForWaiter relabels
 * the panel for waiter numbers and swaps the message that setValidationError later shows, so it
 * must be called before any validation.
 */
package com.callabex.commonuilib.dialogs

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.AddTableDailogBinding

class AddTableDialog @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : ConstraintLayout(context, attributeSet) {

    private var onClickEvent: ((ClickEvent) -> Unit)? = null
    /**
     * Message that setValidationError places on the field; setViewForWaiter replaces it.
     */
    private var errorMessage = "Please enter table number"
    private val binding: AddTableDailogBinding

    init {
        binding = AddTableDailogBinding.inflate(LayoutInflater.from(context), this, true)

        binding.eraseImg.setOnClickListener {
            binding.tableNoEditText.text.clear()
        }

        binding.button.setOnClickListener {
            // The raw text is passed without trimming or checks, so an empty string can reach the
            // listener, which decides whether to call setValidationError.
            onClickEvent?.invoke(
                ClickEvent.ContinueClick(
                    binding.tableNoEditText.text.toString()
                )
            )
        }

    }

    fun requestKeyboardFocus() = binding.tableNoEditText.requestFocus()
    fun setTableNumber(value: String) = binding.tableNoEditText.setText(value)

    fun setOnEventClickedListener(listener: ((ClickEvent) -> Unit)?) {
        onClickEvent = listener
    }

    sealed class ClickEvent {
        data class ContinueClick(val tableNumber: String) : ClickEvent()
        object CancelClick : ClickEvent()
    }

    fun setViewForWaiter() {
        binding.tableImg.setImageResource(R.drawable.waiter)
        binding.text.setText("Enter waiter number")
        binding.tableNoEditText.setHint("Waiter number")
        binding.headerTopView.setHeaderText("Waiter")
        errorMessage = "Please enter waiter number"
    }


    fun setValidationError() {
        binding.tableNoEditText.error = errorMessage
    }

}
