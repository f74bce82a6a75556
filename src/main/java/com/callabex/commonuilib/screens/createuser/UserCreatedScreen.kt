/*
 * A static success view that inflates its layout and exposes the toolbar and login button so the
 * host can attach navigation and actions; it holds no state or listeners of its own.
 */
package com.callabex.commonuilib.screens.createuser

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.databinding.UserCreatedSuccessScreenBinding
import com.callabex.commonuilib.uicomponents.RoundedButton
import com.callabex.commonuilib.uicomponents.Toolbar

class UserCreatedScreen(
    context: Context,
    attributeSet: AttributeSet? = null
): ConstraintLayout(context, attributeSet) {
    private val binding = UserCreatedSuccessScreenBinding.inflate(LayoutInflater.from(context), this, true)
    val toolbar: Toolbar
    val loginButton: RoundedButton

    init {
        toolbar = binding.toolbar
        loginButton = binding.loginButton
    }
}
