/*
 * A two-field sign-up form view: it inflates its layout, checks the mobile number and password on
 * every edit and, on button press, hands both values to a listener. Validation happens in the text
 * watchers and in the setters. The click handler only reads the error state those checks left on
 * the two input layouts. A screen that callers never give validators treats both fields as valid.
 */
package com.callabex.commonuilib.screens.createuser

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.databinding.CreateUserScreenBinding
import com.callabex.commonuilib.helpers.Validator
import com.callabex.commonuilib.uicomponents.Toolbar
import com.callabex.commonuilib.uicomponents.UserForm

class CreateUserScreen(context: Context, attributeSet: AttributeSet? = null)
    : ConstraintLayout(context, attributeSet) {

    data class CreateUserData(
        val mobileNumber: String,
        val password: String
    )

    private val binding = CreateUserScreenBinding.inflate(LayoutInflater.from(context), this, true)
    val toolbar: Toolbar
    val userForm: UserForm
    /**
     * Each validator is called with the current text and returns a Validator; expression false
     * marks a failure and errorMessage becomes the field's error, while a null validator means the
     * field always passes.
     */
    private var mobileNumberValidator: ((String) -> Validator)? = null
    private var passwordValidator: ((String) -> Validator)? = null


    private var onCreateUserListener : ((CreateUserData) -> Unit)? = null

    init {
        toolbar = binding.toolbar
        userForm = binding.userForm

        binding.createUserButton.setOnClickListener {
            // The gate reads the error state left by earlier validation rather than running the
            // validators again, so a field that was never checked passes; for example, two empty
            // fields before any validator is set still reach the listener.
            if (binding.userForm.userInputLayout.error != null || binding.userForm.passwordLayout.error != null) {
                Toast.makeText(context, "Please correct the errors!", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }

            onCreateUserListener?.invoke(
                CreateUserData(
                    mobileNumber = binding.userForm.userInput.text?.toString() ?: "",
                    password = binding.userForm.passwordInput.text?.toString() ?: ""
            ))
        }

        binding.userForm.setTitle("Create user")

        binding.userForm.userInput.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) = validateMobileNumber(s.toString())
        })

        binding.userForm.passwordInput.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) = validatePassword(s.toString())
        })
    }

    fun  setMobileNumberValidator(validator: (String) -> Validator) {
        mobileNumberValidator = validator
        // Checks the text already entered so the shown error follows the new rule at once, not
        // only after the next edit.
        validateMobileNumber(binding.userForm.userInput.text.toString())
    }

    fun setPasswordValidator(validator: (String) -> Validator) {
        passwordValidator = validator
        validatePassword(binding.userForm.passwordInput.text.toString())
    }

    private fun validateMobileNumber(input: String) {
        val validator = mobileNumberValidator?.invoke(input)

        // Comparing to false means a missing validator (null) and a passing result both clear the
        // error.
        if (validator?.expression == false)
            binding.userForm.userInputLayout.error = validator.errorMessage
        else
            binding.userForm.userInputLayout.error = null
    }

    private fun validatePassword(input: String) {
        val validator = passwordValidator?.invoke(input)

        if (validator?.expression == false)
            binding.userForm.passwordLayout.error = validator.errorMessage
        else
            binding.userForm.passwordLayout.error = null
    }

    fun setOnCreateUserListener(listener: (CreateUserData) -> Unit) {
        onCreateUserListener = listener
    }
}
