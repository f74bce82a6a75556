/*
 * Builds a settings menu view by inflating its layout into itself, then turns each button press
 * into a ClickEvent passed to one listener. Presses made before setOnClickListener is called are
 * dropped, and a later call replaces the earlier listener. While the view is attached to a window,
 * the back button's background follows the branding secondary colour. Version and serial texts are
 * filled in from outside through two setters.
 */
package com.callabex.commonuilib.screens.launcher.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.FragmentSettingsScreenBinding
import com.callabex.commonuilib.utils.TerminalsBranding
import com.callabex.commonuilib.utils.observeWhileAttached

class
SettingsScreen constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    // Each button maps to one singleton object, so a listener can match on it with an exhaustive
    // when covering all eight cases.
    sealed class ClickEvent {
        object WifiSettingsClick : ClickEvent()
        object UpdateFirmwareClick : ClickEvent()
        object DateAndTimeClick : ClickEvent()
        object BluetoothSettingsClick : ClickEvent()
        object AccessibilityClick : ClickEvent()
        object ResetDeviceClick : ClickEvent()
        object AboutClick : ClickEvent()
        object BackClick : ClickEvent()
    }

    // Null until setOnClickListener runs, so the safe calls in init ignore any press that comes
    // first.
    private var eventListener: ((ClickEvent) -> Unit)? = null

    // Declared before the init block so it is already inflated when init wires listeners and
    // observers, since Kotlin runs initializers in declaration order.
    private val binding = FragmentSettingsScreenBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Runs for each secondary colour emitted while the screen is attached to a window and
        // restyles the back button; a null colour throws at !!.
        observeWhileAttached(TerminalsBranding.secondaryColor) {color ->
            binding.backBtn.setBgColor(
                TerminalsBranding.setShapeDrawableBackground(
                    color!!.toInt(),
                    TerminalsBranding.convertDimensionToFloat(context,R.dimen._50dp),
                    0,
                    ContextCompat.getColor(context, R.color.text_color)
                ))
        }
        observeWhileAttached(TerminalsBranding.headerImage) { image ->
        }

        with(binding) {
            btnWifi.setOnClickListener {
                eventListener?.invoke(ClickEvent.WifiSettingsClick)
            }

            btnDateAndTime.setOnClickListener {
                eventListener?.invoke(ClickEvent.DateAndTimeClick)
            }

            btnBluetoothSettings.setOnClickListener {
                eventListener?.invoke(ClickEvent.BluetoothSettingsClick)
            }

            btnAccessibility.setOnClickListener {
                eventListener?.invoke(ClickEvent.AccessibilityClick)
            }

            btnFirmwareUpdate.setOnClickListener {
                eventListener?.invoke(ClickEvent.UpdateFirmwareClick)
            }

            btnResetDevice.setOnClickListener {
                eventListener?.invoke(ClickEvent.ResetDeviceClick)
            }

            btnAbout.setOnClickListener {
                eventListener?.invoke(ClickEvent.AboutClick)
            }

            backBtn.setOnClickListener {
                eventListener?.invoke(ClickEvent.BackClick)
            }
        }
    }
    // Takes a Kotlin function type, so this is an overload and leaves
    // View.setOnClickListener(OnClickListener) untouched.
    fun setOnClickListener(eventListener: (ClickEvent) -> Unit) {
        this.eventListener = eventListener
    }

    // For a value of 1.2.3 the label reads "Launcher: v1.2.3".
    fun setVersionNumber(value: String) {
        binding.tvAppNameAndVersion.text = "Launcher: v$value"
    }

    // The prefix is a fixed English string rather than a string resource.
    fun setSerialNumber(value: String) {
        binding.tvSerialNumber.text = "Device number: $value"
    }
}
