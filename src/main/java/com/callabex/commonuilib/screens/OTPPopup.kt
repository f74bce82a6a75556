/*
 * A custom view that collects a PIN, checks it on every edit and again on submit, and passes a
 * valid value to a submit listener. The bound layout is inflated straight into this view, and init
 * wires the submit, cancel and text-watch handlers and installs a default validator. Each edit
 * runs validateOTP, which sets the input's error text and turns the submit button on or off.
 * Because submit starts disabled, it stays off until the first valid entry.
 */
package com.callabex.commonuilib.screens

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.databinding.OtpPopupBinding
import com.callabex.commonuilib.helpers.Validator
import com.callabex.commonuilib.uicomponents.RoundedButton
import com.google.android.material.snackbar.Snackbar

class OTPPopup @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    /**
     * Passing this with attachToParent true adds the layout's root as a child of this
     * ConstraintLayout.
     */
    private val binding = OtpPopupBinding.inflate(LayoutInflater.from(context), this, true)
    val submitButton: RoundedButton
    var tvCancel: RoundedButton
    /**
     * The callbacks stay null until their setters run, and a tap before then does nothing.
     */
    private var onSubmitListener: ((String) -> Unit)? = null
    private var onCancelListner: ((Unit) -> Unit)? = null
    private var otpValidator: ((String) -> Validator)? = null

    init {

        submitButton = binding.submitButton
        tvCancel = binding.tvCancel

        binding.submitButton.setOnClickListener {
            val otp = binding.enterOTPInput.text.toString()
            // The value is checked again at tap time, and a failure shows a snackbar instead of
            // calling the listener.
            if (validateOTP(otp)) {
                onSubmitListener?.invoke(otp)
            } else {
                Snackbar.make(
                    this@OTPPopup, "Please fix the errors before submitting!", Snackbar.LENGTH_SHORT
                ).show()
            }
        }

        binding.tvCancel.setOnClickListener {
            onCancelListner?.let { it1 -> it1(Unit) }
        }

        binding.enterOTPInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                validateOTP(s.toString())
            }
        })

        // The default rule checks blank first, then length: "12" fails with the four-digit message
        // and "1234" passes. Length counts characters, so "ab12" also passes. A later
        // setOTPValidator call replaces this rule.
        setOTPValidator {
            when {
                it.isBlank() -> {
                    Validator(false, "PIN should not be empty!")
                }

                it.length < 4 -> {
                    Validator(false, "PIN should at least have four digit!")
                }

                else -> {
                    Validator(true, "")
                }
            }
        }

        // Only validation from afterTextChanged can enable the button.
        binding.submitButton.isEnabled = false
    }

    fun setAmountText(amount: String) {
        binding.amount.text = amount
    }

    fun setOTPValidator(otpValidator: (String) -> Validator) {
        this.otpValidator = otpValidator
    }

    fun setOnSubmitListener(listener: (String) -> Unit) {
        onSubmitListener = listener
    }

    fun setOnCancelListner(listener: (Unit) -> Unit) {
        onCancelListner = listener
    }

    /**
     * Runs the current validator, shows its message as the input error or clears it, mirrors the
     * result onto the submit button and returns whether it passed.
     */
    private fun validateOTP(otpString: String): Boolean {
        val validateOTP = otpValidator?.invoke(otpString)
        if (validateOTP?.expression == false) {
            binding.enterOTPLayout.error = validateOTP.errorMessage
        } else {
            binding.enterOTPLayout.error = null
        }
        binding.submitButton.isEnabled = validateOTP?.expression as Boolean
        return validateOTP?.expression ?: true
    }
}
