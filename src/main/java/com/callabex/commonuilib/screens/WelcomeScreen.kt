/*
 * Inflates the welcome layout into this view and reports taps on the login button as ClickEvent
 * values to one registered listener. The text setters write straight to the bound views, and the
 * two mode setters only pass their flags on to GLConfig. The click handler reads the listener
 * field when a tap happens, so the listener can be set after construction.
 */
package com.callabex.commonuilib.screens

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.databinding.WelcomeScreenBinding
import com.callabex.commonuilib.helpers.GLConfig

class WelcomeScreen(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    private val binding: WelcomeScreenBinding =
        WelcomeScreenBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Holds at most one listener, and a later call replaces the earlier one. Taps that happen
     * before any listener is set are dropped.
     */
    private var eventListener: ((ClickEvent) -> Unit)? = null

    init{
        binding.loginButton?.setOnClickListener {
            eventListener?.invoke(ClickEvent.LoginButton)
        }
        binding.icTempImage?.visibility = View.GONE
    }

    sealed class ClickEvent {
        object LoginButton : ClickEvent()
    }

    fun changeLoginButtonText(text: String) {
        binding.loginButton?.text = text
    }

    fun setRetailMode(isRetail: Boolean = false) {
        GLConfig.setRetailMode(isRetail)
    }

    fun setLoginRequiredMode(status: Boolean) {
        GLConfig.setLoginRequired(status)
    }

    fun setOnEventClickedListener(eventListener: (ClickEvent) -> Unit) {
        this.eventListener = eventListener
    }

    fun setSerialNumberAndAppVersionDetails(serialNumber: String, appNameAndVersion: String) {
        binding.tvAppNameAndVersion?.text = appNameAndVersion
        // Only the serial number gets a fixed prefix. The app name and version text is shown
        // exactly as given.
        binding.tvSerialNumber?.text = "Device number: $serialNumber"
    }
}
