/*
 * Form checks for text fields, email addresses and passwords.
 */
package com.callabex.paymentapp.utils

import android.text.TextUtils
import android.util.Patterns
import android.widget.EditText

class Validation {
    companion object {

        fun isEmpty(editText: EditText): Boolean {
            // Text made only of whitespace counts as filled in.
            return editText.text == null || TextUtils.isEmpty(editText.text)
        }

        fun isValidEmail(email: String): Boolean {
            return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()
        }

        fun isValidPassword(password: String): Boolean {
            // Whitespace-only input is rejected first, and the pattern then runs on the untrimmed
            // text.
            return if(!TextUtils.isEmpty(password.trim())) RegExpression.PASSWORD.matches(password) else false
        }
    }
}
