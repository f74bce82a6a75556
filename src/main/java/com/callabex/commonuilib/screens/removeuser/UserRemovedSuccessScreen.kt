/*
 * Compound view for the user-removed success state. It inflates its layout into itself when built
 * and exposes the toolbar, close button and user view for the caller to set up, keeping no state
 * or listeners of its own.
 */
package com.callabex.commonuilib.screens.removeuser

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.databinding.UserRemovedSuccessScreenBinding
import com.callabex.commonuilib.uicomponents.RoundedButton
import com.callabex.commonuilib.uicomponents.SettingsUserView
import com.callabex.commonuilib.uicomponents.Toolbar

class UserRemovedSuccessScreen(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binding =
        UserRemovedSuccessScreenBinding.inflate(LayoutInflater.from(context), this, true)

    val toolbar: Toolbar = binding.toolbar
    val closeButton: RoundedButton = binding.closeButton


    val settingsUserView: SettingsUserView = binding.settingsUserView
}
