/*
 * An about screen that inflates its layout into itself and exposes setters that write device and
 * app details straight into text views. A tap on the close button is reported as
 * ClickEvent.CloseButtonClick to the listener set through setonClickListener.
 */
package com.callabex.commonuilib.screens.launcher.about

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.databinding.FragmentAboutScreenBinding

class AboutScreen(context: Context, attributeSet: AttributeSet? = null) : ConstraintLayout(context, attributeSet) {

    sealed class ClickEvent {
        object CloseButtonClick : ClickEvent()
    }

    private val binding = FragmentAboutScreenBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Null until setonClickListener is called, so taps made before then do nothing. A later call
     * replaces the earlier listener.
     */
    private var eventListener: ((ClickEvent) -> Unit)? = null

    init {
        binding.closeBtn.setOnClickListener {
            eventListener?.invoke(ClickEvent.CloseButtonClick)
        }
    }

    fun setModelNo(value: String) {
        binding.modelTextView.text = value
    }

    fun setManufacturer(value: String) {
        binding.manufacturerTextView.text = value
    }

    /**
     * The serial number is written to two views: once as the raw value and once with the "Device
     * number: " prefix.
     */
    fun setSerialNo(value: String) {
        binding.serialNoTextView.text = value
        binding.tvSerialNumber.text = "Device number: ${value}"
    }

    fun setFirmwareNo(value: String) {
        binding.firmwareTextView.text = value
    }

    fun setVersionNumber(value: String) {
        // Both views add a "v" prefix, so "1.2" becomes "Launcher: v1.2" and "v1.2". Pass the
        // version without its own leading v, or it will show as "vv1.2".
        binding.tvAppNameAndVersion.text = "Launcher: v${value}"
        binding.launcherTextView.text = "v$value"
    }

    fun setonClickListener(eventListener: (ClickEvent) -> Unit) {
        this.eventListener = eventListener
    }
}
