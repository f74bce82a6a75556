/*
 * Shows a supervisor-approval panel for a refund or void, with a user spinner, a PIN field, an
 * approve button and a cancel button. Clicks go to a single callback as ClickEvent values: cancel
 * sends CancelClick and approval sends ContinueClick with the chosen user name and PIN. The
 * approve button is enabled only while the PIN is non-empty and a real user, not the placeholder,
 * is selected. buttonStatus re-checks this after each PIN edit and each spinner selection.
 */
package com.callabex.commonuilib.screens

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.ApproveRefundScreenBinding
import com.callabex.commonuilib.helpers.GLConfig
import com.callabex.commonuilib.textwatcher.AmountTextWatcher

class ApproveRefundScreen @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
) : ConstraintLayout(context, attributeSet) {
    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * ConstraintLayout.
     */
    private val binding = ApproveRefundScreenBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Becomes true only when the spinner holds a real user name; setUserList and the spinner's
     * selection callback keep it current.
     */
    private var isUserSelected = false

    init {
        binding.button.setOnClickListener { approve() }
        // Starts disabled because there is no PIN yet and no user has been chosen.
        binding.button.isEnabled = false
        val textWatcher =
            object : TextWatcher {
                override fun beforeTextChanged(
                    text: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {}

                override fun onTextChanged(
                    text: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {}

                // Runs after every edit, so clearing the PIN disables the button again.
                override fun afterTextChanged(text: Editable?) = buttonStatus()
            }

        binding.etPinLayout.addTextChangedListener(textWatcher)

        // The Enter key calls approve directly and skips the button's enabled state, so approve
        // repeats the PIN and user checks itself.
        binding.etPinLayout.setOnEnterPressedListener { approve() }

        binding.btnCancel.setOnClickListener {
            onClickEvent?.invoke(ClickEvent.CancelClick)
        }
    }

    /**
     * With an empty PIN it shows a toast and stops. With no real user selected it returns without
     * any message.
     */
    private fun approve() {
        if (binding.etPinLayout.text.toString().isEmpty()) {
            Toast.makeText(context, "Please enter pin!", Toast.LENGTH_LONG).show()
            return
        }
        if (!isUserSelected) return
        onClickEvent?.invoke(
            ClickEvent.ContinueClick(
                selectedUserName = binding.userSpinner.selectedItem.toString(),
                selectedUserPassword = binding.etPinLayout.text.toString(),
            ),
        )
    }

    /**
     * With more than one name, "Select supervisor" is inserted at index 0 of the passed list
     * itself, so ["A","B"] becomes ["Select supervisor","A","B"] and stays unselected until A or B
     * is picked. With one name, that name is treated as already selected.
     */
    fun setUserList(list: ArrayList<String>) {
        list.apply {
            val adapter =
                if (size > 1) {
                    isUserSelected = false
                    add(0, "Select supervisor")
                    binding.userSpinner.setSelection(0)
                    ArrayAdapter(context, R.layout.select_tran_type_row, this)
                } else {
                    isUserSelected = true
                    // Returning true consumes every touch, so a single-entry spinner cannot be
                    // opened.
                    binding.userSpinner.setOnTouchListener { _, _ -> true }
                    ArrayAdapter(context, R.layout.multi_user_row_without_radio, this)
                }
            // Both branches share the same drop-down row layout and differ only in the closed-row
            // layout.
            adapter.setDropDownViewResource(R.layout.multi_user_row_radio)
            binding.userSpinner.adapter = adapter

            binding.userSpinner.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>,
                        view: View?,
                        position: Int,
                        id: Long,
                    ) {
                        // Compares against the same placeholder text inserted above; the two
                        // literals must stay identical.
                        isUserSelected = parent.getItemAtPosition(position) != "Select supervisor"
                        buttonStatus()
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {}
                }
        }
    }

    /**
     * The amount label and the button caption use the same currency prefix and formatting.
     */
    fun setAmount(amount: Long) {
        binding.amountTextView.text =
            GLConfig.uiCurrency + AmountTextWatcher.getThousandFormattedLong(amount)
        binding.button.text =
            "Approve ${GLConfig.uiCurrency}${AmountTextWatcher.getThousandFormattedLong(amount)}"
    }

    fun setHeaderTitle(title: String) {
        binding.headerTitle.setHeaderText(title)
    }

    /**
     * true shows the refund text and icon, and false shows the void text and icon.
     */
    fun setRefundStatus(status: Boolean) {
        if (status) {
            binding.text.setText(R.string.approve_refund_text)
            binding.iv.setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.svg_icon_refund),
            )
        } else {
            binding.text.setText(R.string.approve_void_text)
            binding.iv.setImageResource(R.drawable.svg_icon_void)
        }
    }

    private fun validateUserInput(): Boolean {
        return !(binding.etPinLayout.text.isNullOrEmpty())
    }

    /**
     * Also moves focus back to the PIN field after each selection or edit.
     */
    private fun buttonStatus() {
        binding.button.isEnabled = validateUserInput() && isUserSelected
        binding.etPinLayout.requestFocus()
    }

    sealed class ClickEvent {
        object CancelClick : ClickEvent()

        data class ContinueClick(val selectedUserName: String, val selectedUserPassword: String) : ClickEvent()
    }

    /**
     * Only one listener is held, and each call to the setter replaces the previous one.
     */
    private var onClickEvent : ((ClickEvent) -> Unit)? = null
    fun setOnEventClickedListener(listener: ((ClickEvent) -> Unit)?) {
        onClickEvent = listener
    }

}
