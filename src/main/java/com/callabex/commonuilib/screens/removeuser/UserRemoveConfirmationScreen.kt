/*
 * Compound view that inflates the remove-user confirmation layout into itself and exposes its
 * toolbar, cancel and remove buttons, and user view. The caller sets the content and click
 * handling, because the view sets no listeners of its own.
 */
package com.callabex.commonuilib.screens.removeuser

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.databinding.UserRemoveConfirmationBinding
import com.callabex.commonuilib.uicomponents.RoundedButton
import com.callabex.commonuilib.uicomponents.SettingsUserView
import com.callabex.commonuilib.uicomponents.Toolbar

class UserRemoveConfirmationScreen(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binding =
        UserRemoveConfirmationBinding.inflate(LayoutInflater.from(context), this, true)

    val toolbar: Toolbar = binding.toolbar
    val cancelButton: RoundedButton = binding.cancelButton
    val removeButton: RoundedButton = binding.removeButton
    val settingsUserView: SettingsUserView = binding.settingsUserView
}
