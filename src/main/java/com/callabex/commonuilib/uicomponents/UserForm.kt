/*
 * A form with a title and two text inputs, one for the user and one for the password. Their
 * layouts and edit texts are exposed, so callers work with them directly.
 */
package com.callabex.commonuilib.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.databinding.UserFormBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class UserForm(context: Context, attributeSet: AttributeSet? = null) : ConstraintLayout(context,
    attributeSet) {
    private val binding: UserFormBinding = UserFormBinding.inflate(LayoutInflater.from(context), this, true)

    val userInputLayout: TextInputLayout = binding.userInputLayout
    val passwordLayout: TextInputLayout = binding.passwordLayout
    val userInput: TextInputEditText = binding.userInput
    val passwordInput: TextInputEditText = binding.passwordInput


    fun setTitle(title: String) {
        binding.title.text = title
    }
    fun setUserInputHint(hint: String) {
        // The hint is set on the TextInputLayout, not on the edit text, so it shows as the
        // layout's floating label.
        userInputLayout.hint = hint
    }

}
