/*
 * A PIN entry view: it checks the entered code on every edit and again on submit, and passes it to
 * a listener only when the current validator accepts it. validateOTP sets the field error, enables
 * or disables the submit button and returns whether the input passed. The click handler relies on
 * that return value. A default validator is installed at construction, and callers may replace it.
 */
package com.callabex.commonuilib.screens.createuser

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import com.callabex.commonuilib.databinding.OtpScreenBinding
import com.callabex.commonuilib.helpers.Validator
import com.callabex.commonuilib.uicomponents.RoundedButton
import com.callabex.commonuilib.uicomponents.Toolbar
import com.google.android.material.snackbar.Snackbar
import androidx.constraintlayout.widget.ConstraintLayout

class OTPScreen(
    context: Context,
    attributeSet: AttributeSet? = null
): ConstraintLayout(context, attributeSet) {
    private val binding = OtpScreenBinding.inflate(LayoutInflater.from(context), this, true)

    val toolbar: Toolbar
    val submitButton: RoundedButton

    private var otpValidator: ((String) -> Validator)? = null
    private var onSubmitListener: ((String) -> Unit)? = null

    init {
        toolbar = binding.toolbar
        submitButton = binding.submitButton

        binding.submitButton.setOnClickListener {
            val otpValue = binding.enterOTPInput.text.toString()

            // The check runs again on the text at click time, so a validator replaced since the
            // last edit still decides.
            if (validateOTP(otpValue))
                onSubmitListener?.invoke(otpValue)
            else
                Snackbar.make(this, "Please fix the errors before submitting!", Snackbar.LENGTH_SHORT).show()
        }

        binding.enterOTPInput.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                validateOTP(s.toString())
            }
        })

        // Default rule: blank fails first, then anything under four characters, e.g. "12" has
        // length 2 and fails, "1234" passes.
        setOTPValidator {
            when {
                it.isBlank() -> Validator(false, "PIN should not be empty!")
                it.length < 4 -> Validator(false, "PIN should at least have four digit!")
                else -> Validator(true, "")
            }
        }
        // The button starts disabled and is enabled only once an edit passes validation.
        binding.submitButton.isEnabled = false
    }

    fun setOTPValidator(otpValidator: (String) -> Validator) {
        // This only stores the function and does not re-check the current text, so the error and
        // button update on the next edit or submit.
        this.otpValidator = otpValidator
    }

    fun setOnSubmitListener(listener: (String) -> Unit) {
        this.onSubmitListener = listener
    }

    private fun validateOTP(input: String): Boolean {
        val validation = otpValidator?.invoke(input)
        if (validation?.expression == false)
            binding.enterOTPLayout.error = validation.errorMessage
        else
            binding.enterOTPLayout.error = null
        binding.submitButton.isEnabled  = validation?.expression!!
        return validation?.expression ?: true
    }
}
