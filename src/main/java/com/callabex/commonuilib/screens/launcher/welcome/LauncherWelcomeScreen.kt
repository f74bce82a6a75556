/*
 * Shows the launcher welcome screen. It inflates its layout into itself, restyles the login button
 * and reloads the brand logo whenever TerminalsBranding's secondary color or brand image emits,
 * and passes login taps to one caller-supplied listener. The caller pushes the version and serial
 * text in through the two setters.
 */
package com.callabex.commonuilib.screens.launcher.welcome

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.LauncherWelcomeScreenBinding
import com.callabex.commonuilib.utils.TerminalsBranding
import com.callabex.commonuilib.utils.observeWhileAttached

class LauncherWelcomeScreen constructor(context: Context, attributeSet: AttributeSet? = null ) : ConstraintLayout(context, attributeSet) {

    private val binding = LauncherWelcomeScreenBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Holds at most one listener and stays null until setOnEventClickedListener runs, so login
     * taps before that call are dropped.
     */
    private var eventListener: ( (ClickEvent) -> Unit )? = null
    init {

        // The button is restyled on every color change while this view is attached to a window.
        observeWhileAttached(TerminalsBranding.secondaryColor) { newBgColor ->
            binding.loginButton.setBgColor(
                TerminalsBranding.setShapeDrawableBackground(
                    newBgColor,
                    TerminalsBranding.convertDimensionToFloat(context, R.dimen._50dp),
                    0, ContextCompat.getColor(context, R.color.text_color))
            )

        }

        observeWhileAttached(TerminalsBranding.brandImage) { imageUrl ->
            TerminalsBranding.loadImageWithGlide(context, imageUrl, binding.brandLogo)
        }

        binding.loginButton.setOnClickListener {
            eventListener?.invoke(ClickEvent.LoginButton)
        }
    }

    fun setVersionNumber(value: String){
        // Adds a fixed prefix to the caller's value, so "2.1.0" shows as "Launcher: v2.1.0".
        binding.tvAppNameAndVersion.text = "Launcher: v$value"
    }

    fun setSerialNumber(value: String){
        binding.tvSerialNumber.text = "Device number: $value"
    }

    fun setOnEventClickedListener(eventListener: (ClickEvent) -> Unit){
        // A later call replaces the earlier listener; it does not add a second one.
        this.eventListener = eventListener
    }

    sealed class ClickEvent {
        object LoginButton: ClickEvent()
    }

}
