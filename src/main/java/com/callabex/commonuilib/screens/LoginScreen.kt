/*
 * A ConstraintLayout login form with a user spinner, a PIN field, a login button and a
 * forgot-password link. The init block wires view events to callbacks that callers register
 * through the two setters. Each edit of the PIN field enables or disables the login button. A tap
 * on the button checks the input before it passes a LoginData to the login callback.
 */
package com.callabex.commonuilib.screens

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.databinding.LoginScreenBinding

class LoginScreen(context: Context, attributeSet: AttributeSet? = null) :
    ConstraintLayout(context, attributeSet) {
    /**
     * Holds the spinner's selected item id as a string, not its position or label, along with the
     * PIN as typed.
     */
    data class LoginData(
        val selectedUserId: String,
        val pin: String
    )

    private var onForgotPasswordListener: (() -> Unit)? = null
    private var onLoginListener: ((LoginData) -> Unit)? = null
    /**
     * Inflated at construction, unlike a lazy binding, so the init block can reach the views at
     * once.
     */
    private val binding: LoginScreenBinding =
        LoginScreenBinding.inflate(LayoutInflater.from(context), this, true)


    init {
        binding.btnLogin.setOnClickListener {
            // An empty PIN, or spinner position 0, stops the tap with a toast, so a selectable
            // user must sit at index 1 or later.
            if (binding.etPin.text.toString().length == 0) {
                Toast.makeText(context, "Please enter pin!",
                    Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            if (binding.userSpinner.selectedItemPosition == 0) {
                Toast.makeText(context, "Please select a user!",
                    Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            // Before setOnLoginListener is called, a valid tap does nothing.
            onLoginListener?.invoke(
                LoginData(
                    binding.userSpinner.selectedItemId.toString(),
                    binding.etPin.text.toString()
                )
            )
        }
        binding.etPin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                buttonStatus()
            }
        })
        binding.tvForgotPassword.setOnClickListener { this.onForgotPasswordListener?.invoke() }
        // The button starts disabled, and only the PIN watcher changes this state.
        binding.btnLogin.isEnabled = false
        binding.icTempImage.visibility = View.INVISIBLE
    }

    fun setOnForgotPasswordListener(listener: () -> Unit) {
        this.onForgotPasswordListener = listener
    }

    fun setOnLoginListener(listener: (LoginScreen.LoginData) -> Unit) {
        this.onLoginListener = listener
    }
    fun setUserList(){

    }

    /**
     * Returns true only for a non-empty PIN; a null Editable counts as empty.
     */
    private fun validateUserInput(): Boolean {
        val pin = binding.etPin.text
        if (pin != null) {
            return pin.length > 0
        }
        return false
    }

    private fun buttonStatus() {
        binding.btnLogin.isEnabled = validateUserInput()
    }
}
