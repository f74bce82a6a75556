package com.callabex.commonuilib.screens.launcher.welcome

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.LauncherWelcomeScreenBinding
import com.callabex.commonuilib.utils.TerminalsBranding

class LauncherWelcomeScreen constructor(context: Context, attributeSet: AttributeSet? = null ) : ConstraintLayout(context, attributeSet) {

    private val binding = LauncherWelcomeScreenBinding.inflate(LayoutInflater.from(context), this, true)
    private var eventListener: ( (ClickEvent) -> Unit )? = null
    private val colorObserver: Observer<Int>
    private val brandImageObserver: Observer<String>
    init {

        // The observers are registered while this view is attached to a window, so the button is
        // restyled on every color change until it is detached.
        colorObserver = Observer { newBgColor ->
            binding.loginButton.setBgColor(
                TerminalsBranding.setShapeDrawableBackground(
                    newBgColor,
                    TerminalsBranding.convertDimensionToFloat(context, R.dimen._50dp),
                    0, ContextCompat.getColor(context, R.color.text_color))
            )

        }

        brandImageObserver = Observer { imageUrl ->
            TerminalsBranding.loadImageWithGlide(context, imageUrl, binding.brandLogo)
        }

        // Clicks before setOnEventClickedListener is called find a null listener and are dropped.
        binding.loginButton.setOnClickListener {
            eventListener?.invoke(ClickEvent.LoginButton)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        TerminalsBranding.secondaryColor.observeForever(colorObserver)
        TerminalsBranding.brandImage.observeForever(brandImageObserver)
    }

    override fun onDetachedFromWindow() {
        TerminalsBranding.secondaryColor.removeObserver(colorObserver)
        TerminalsBranding.brandImage.removeObserver(brandImageObserver)
        super.onDetachedFromWindow()
    }

    fun setVersionNumber(value: String){
        binding.tvAppNameAndVersion.text = "Launcher: v$value"
    }

    fun setSerialNumber(value: String){
        binding.tvSerialNumber.text = "Device number: $value"
    }

    /**
     * Holds one listener only; a later call replaces the earlier one.
     */
    fun setOnEventClickedListener(eventListener: (ClickEvent) -> Unit){
        this.eventListener = eventListener
    }

    /**
     * Sealed, so a `when` over the events is exhaustive without an else branch.
     */
    sealed class ClickEvent {
        object LoginButton: ClickEvent()
    }

}
