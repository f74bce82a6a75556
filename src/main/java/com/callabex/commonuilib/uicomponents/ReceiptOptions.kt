/*
 * Builds a receipt-options panel with print, close, send-by-email-or-SMS and QR sections, inflated
 * into this ConstraintLayout. Text watchers on the email and mobile fields run replaceable
 * validators, which show or clear error text and turn on the send button. The send click checks
 * which channels are enabled and which fields hold text, then validates again. If that passes, it
 * reports a SendReceipt event carrying the picker's country code. All clicks go to one listener
 * set by setReceiptOptionClickEvent, and the host decides which sections are visible through
 * isPrintEnable, isSendEnable and isScanEnable.
 */
package com.callabex.commonuilib.uicomponents

import android.content.Context
import android.graphics.Bitmap
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.databinding.ReceiptOptionsBinding
import com.callabex.commonuilib.helpers.Validator
import com.google.android.material.snackbar.Snackbar
import java.util.regex.Pattern

class ReceiptOptions(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    /**
     * Inflated with attachToParent true, so the layout's views become children of this view.
     */
    private val binding: ReceiptOptionsBinding = ReceiptOptionsBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Holds one listener at a time; every click handler calls it with ?., so clicks before
     * setReceiptOptionClickEvent do nothing.
     */
    private var eventListener: ((ClickEvent) -> Unit)? = null
    /**
     * A null validator counts as passing, because validateEmail and validateMobileNumber then
     * return true.
     */
    private var emailValidator: ((input: String) -> Validator)? = null
    private var mobileNumberValidator: ((input: String) -> Validator)? = null
    /**
     * Seeded from the picker at construction and kept current by the change listener in init;
     * SendReceipt is only emitted while this is non-null.
     */
    private var mobileCode: String? = binding.ccp.selectedCountryCode

    // Local part, then "@", then either an IPv4 address or a domain name
    private val emailPattern1 = "^(([\\w-]+\\.)+[\\w-]+|([a-zA-Z]{1}|[\\w-]{2,}))@"
    private val emailPattern2 = "((([0-1]?[0-9]{1,2}|25[0-5]|2[0-4][0-9])\\.([0-1]?"
    private val emailPattern3 = "[0-9]{1,2}|25[0-5]|2[0-4][0-9])\\."
    private val emailPattern4 = "([0-1]?[0-9]{1,2}|25[0-5]|2[0-4][0-9])\\.([0-1]?"
    private val emailPattern5 = "[0-9]{1,2}|25[0-5]|2[0-4][0-9])){1}|"
    private val emailPattern6 = "([a-zA-Z]+[\\w-]+\\.)+[a-zA-Z]{2,})$"

    init {
        binding.ccp.setOnCountryChangeListener {
            mobileCode = binding.ccp.selectedCountryCode
        }
        // Send starts disabled; only a passing result in validateEmail or validateMobileNumber
        // turns it on, and nothing here turns it off again.
        binding.btnSend.isEnabled = false
        val emailTextWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Runs after every edit, so the error state tracks the text as it is typed.
            override fun afterTextChanged(s: Editable) {
                validateEmail(s.toString())
            }
        }
        binding.emailInput.addTextChangedListener(emailTextWatcher)

        val mobileTextWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                validateMobileNumber(s.toString())
            }
        }
        binding.mobileInput.addTextChangedListener(mobileTextWatcher)
        binding.btnPrint.setOnClickListener {
            eventListener?.invoke(ClickEvent.PrintReceipt)
        }
        binding.btnClose.setOnClickListener {
            eventListener?.invoke(ClickEvent.ClosePrintDialog)
        }
        // btnCloseFull is nullable in the binding, so ?. skips it when the inflated layout has no
        // such view.
        binding.btnCloseFull?.setOnClickListener {
            eventListener?.invoke(ClickEvent.ClosePrintDialog)
        }
        // Default email rule: blank input gives one message, and input that fails the regex gives
        // another. Replace it with setEmailValidator.
        setEmailValidator { email ->
            when {
                email.isBlank() -> Validator(false, "Please enter email address")
                !isValidEmailId(email) -> Validator(false,"Please add valid email address")
                else -> Validator(true, "")
            }
        }
        // Default mobile rule checks only blankness and length: "12345" fails and "123456" passes,
        // with no check on which characters are used.
        setMobileNumberValidator { mobileNumber ->
            when {
                mobileNumber.isBlank() -> Validator(false, "please enter phone number")
                mobileNumber.length < 6 -> Validator(false,"please add a valid phone number")
                else -> Validator(true, "")
            }
        }
        binding.btnSend.setOnClickListener {
            val emailInput = binding.emailInput.text.toString()
            val mobileNumberInput = binding.mobileInput.text.toString()
            // Picks a branch from the enabled flags, then, when both channels are on, from which
            // fields hold text.
            when {
                isEmailEnabled && isPhoneEnabled -> {
                    when {
                        emailInput.isNotEmpty() && mobileNumberInput.isNotEmpty() -> {
                            // Because && short-circuits, the mobile number is not validated, and
                            // its error not refreshed, when the email fails.
                            if (validateEmail(emailInput) && validateMobileNumber(mobileNumberInput)) {
                                mobileCode?.let { eventListener?.invoke(
                                    ClickEvent.SendReceipt(emailInput, mobileNumberInput,
                                        it)
                                ) }
                            } else {
                                Snackbar.make(this, "Please enter a valid email or mobile number",
                                    Snackbar.LENGTH_SHORT).show()
                            }
                        }
                        // With both fields empty, the mobile error is cleared and only the email
                        // is validated; the default email rule rejects blank input, so this shows
                        // the snackbar.
                        emailInput.isEmpty() && mobileNumberInput.isEmpty() -> {
                            binding.mobileInputLayout.error = null
                            if (validateEmail(emailInput)) {
                                mobileCode?.let { it1 -> eventListener?.invoke(
                                    ClickEvent.SendReceipt(emailInput, mobileNumberInput,
                                        it1)
                                ) }
                            } else {
                                Snackbar.make(this, "Please enter a valid email or mobile number",
                                    Snackbar.LENGTH_SHORT)
                                    .show()
                            }
                        }
                        emailInput.isEmpty() && mobileNumberInput.isNotEmpty() -> {
                            binding.emailInputLayout.error = null
                            if (validateMobileNumber(mobileNumberInput)) {
                                mobileCode?.let { it1 -> eventListener?.invoke(
                                    ClickEvent.SendReceipt(emailInput, mobileNumberInput,
                                        it1)
                                ) }
                            } else {
                                Snackbar.make(this, "Please enter a valid email or mobile number",
                                    Snackbar.LENGTH_SHORT).show()
                            }
                        }
                        emailInput.isNotEmpty() && mobileNumberInput.isEmpty() -> {
                            binding.mobileInputLayout.error = null
                            if (validateEmail(emailInput)) {
                                mobileCode?.let { it1 -> eventListener?.invoke(
                                    ClickEvent.SendReceipt(emailInput, mobileNumberInput,
                                        it1)
                                ) }
                            } else {
                                Snackbar.make(this, "Please enter a valid email or mobile number",
                                    Snackbar.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
                // In email-only mode, the mobile field's text is still passed on as is, even
                // though that field is hidden.
                isEmailEnabled && !isPhoneEnabled -> {
                    binding.mobileInputLayout.error = null
                    if (validateEmail(emailInput)) {
                        mobileCode?.let { it1 -> eventListener?.invoke(
                            ClickEvent.SendReceipt(emailInput, mobileNumberInput,
                                it1)
                        ) }
                    } else {
                        Snackbar.make(this, "Please enter a valid email", Snackbar.LENGTH_SHORT)
                            .show()
                    }
                }
                // In phone-only mode, the email is sent as an empty string, not the field's text.
                !isEmailEnabled && isPhoneEnabled -> {
                    binding.emailInputLayout.error = null
                    if (validateMobileNumber(mobileNumberInput)) {
                        mobileCode?.let { it1 ->
                            eventListener?.invoke(
                                ClickEvent.SendReceipt("",
                                    mobileNumberInput,
                                    it1)
                        ) }
                    } else {
                        Snackbar.make(this, "Please enter a valid mobile number",
                            Snackbar.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Joins the six pieces and compiles them again on each call; matches() requires the whole
     * string to fit.
     */
    private fun isValidEmailId(email: String): Boolean {
        return Pattern.compile(emailPattern1 +
                        emailPattern2 +
                        emailPattern3 +
                        emailPattern4 +
                        emailPattern5 +
                        emailPattern6
        ).matcher(email).matches()
    }

    /**
     * setText fires the mobile text watcher, so a preset number is validated at once.
     */
    fun setMobileNum(mobileNum: String) {
        binding.mobileInput.setText(mobileNum)
    }

    fun setCountryCode(countryCode: Int) {
        binding.ccp.setCountryForPhoneCode(countryCode)
    }

    /**
     * Replaces the default rule from init; it takes effect on the next edit or send click.
     */
    fun setMobileNumberValidator(validator: ((input: String) -> Validator)) {
        mobileNumberValidator = validator
    }

    /**
     * Mobile errors go to the separate tvMobileError view rather than to a TextInputLayout error,
     * and it is hidden again on a pass.
     */
    private fun validateMobileNumber(input: String): Boolean {
        val validationResult = mobileNumberValidator?.invoke(input)
        if (validationResult != null && !validationResult.expression) {
            binding.tvMobileError.text = validationResult.errorMessage
            binding.tvMobileError.visibility = View.VISIBLE
        } else {
            binding.tvMobileError.visibility = View.GONE
            binding.btnSend.isEnabled = true
        }

        return validationResult?.expression ?: true
    }

    fun setEmailValidator(validator: ((input: String) -> Validator)) {
        emailValidator = validator
    }

    /**
     * Email errors use emailInputLayout.error, and a pass clears it by setting null.
     */
    private fun validateEmail(input: String): Boolean {
        val validationResult = emailValidator?.invoke(input)
        if (validationResult != null && !validationResult.expression) {
            binding.emailInputLayout.error = validationResult.errorMessage
        } else {
            binding.emailInputLayout.error = null
            binding.btnSend.isEnabled = true
        }

        return validationResult?.expression ?: true
    }

    /**
     * Turning print off also swaps the regular close button for the full-width one; turning it
     * back on shows print only, and both close buttons keep their current visibility.
     */
    fun isPrintEnable(isEnable: Boolean) {
        binding.btnPrint.visibility = if (isEnable) VISIBLE else GONE
        if (!isEnable) {
            binding.btnClose.visibility = GONE
            binding.btnCloseFull?.visibility = VISIBLE
        }
    }

    /**
     * Sets both channel flags first, then hides the whole e-receipt block and the centre separator
     * only when both are off.
     */
    fun isSendEnable(isSmsEnable: Boolean, isEmailEnable: Boolean) {
        isPhoneEnabled(isSmsEnable)
        isEmailEnabled(isEmailEnable)
        if (!isEmailEnable && !isSmsEnable) {
            binding.layoutEReceipt.visibility = GONE
            binding.separatorCenter.visibility = GONE
        } else {
            binding.layoutEReceipt.visibility = VISIBLE
            binding.separatorCenter.visibility = VISIBLE
        }
    }

    /**
     * Both flags default to true, so the send click treats both channels as on until isSendEnable
     * is called.
     */
    private var isEmailEnabled = true
    private fun isEmailEnabled(isEmailEnabled: Boolean = true) {
        this.isEmailEnabled = isEmailEnabled
        binding.emailInputLayout.visibility = if (isEmailEnabled) VISIBLE else GONE
    }

    private var isPhoneEnabled = true
    private fun isPhoneEnabled(isPhoneEnabled: Boolean = true) {
        this.isPhoneEnabled = isPhoneEnabled
        binding.llInput.visibility = if (isPhoneEnabled) VISIBLE else GONE
    }

    /**
     * Shows or hides the QR section; the image itself comes from setQrImage.
     */
    fun isScanEnable(isEnable: Boolean) {
        binding.layoutQrView.visibility = if (isEnable) VISIBLE else GONE
    }

    fun setQrImage(qrBitmap: Bitmap) {
        binding.qrcode.setImageBitmap(qrBitmap)
    }

    /**
     * Replaces any earlier listener; print, close, full-width close and send all report through
     * it.
     */
    fun setReceiptOptionClickEvent(eventListener: (ClickEvent) -> Unit) {
        this.eventListener = eventListener
    }

    /**
     * PrintReceipt and ClosePrintDialog are sent straight from button clicks; SendReceipt is sent
     * only after validation succeeds.
     */
    sealed class ClickEvent {
        object PrintReceipt : ClickEvent()
        object ClosePrintDialog : ClickEvent()
        data class SendReceipt(val email: String, val mobileNumber: String, val mobileCode: String) : ClickEvent()
    }
}
