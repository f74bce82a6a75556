/*
 * A ConstraintLayout that inflates its settings layout into itself and turns each control's click
 * or change into one EventListener value. That value goes to the single callback set with
 * setEventListener. A change to either server radio group or to the integrated-mode button enables
 * Save; only turning integrated mode on also emits EnableRetailMode. Events that fire before a
 * callback is set are dropped, because each call goes through the nullable eventListener.
 */
package com.callabex.commonuilib.screens.retail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.databinding.ScreenRetailSettingBinding
import com.callabex.commonuilib.uicomponents.MainButton
import com.callabex.commonuilib.uicomponents.ServerRadioGroup
import com.callabex.commonuilib.uicomponents.TitleWithNetworkStatus

/**
 * Settings screen of the retail mode: internet and device settings, the gateway servers and the
 * integrated (retail) mode switch, saved with Save.
 */
class RetailSettingScreen @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    /**
     * Attaching during construction adds the inflated layout as a child of this view before the
     * init block wires up its controls.
     */
    private val binding = ScreenRetailSettingBinding.inflate(LayoutInflater.from(context), this, true)

    val exiRadioGroup: ServerRadioGroup = binding.rgExi
    val callabexRadioGroup: ServerRadioGroup = binding.rgCallabex
    val intergratedModeCheck: MainButton = binding.mbIntegratedMode
    val networkStatus: TitleWithNetworkStatus = binding.titleNetworkStatus

    private var eventListener: ((EventListener) -> Unit)? = null

    sealed class EventListener {
        object HomeClick : EventListener()
        object CancelClick : EventListener()
        object SaveClick : EventListener()
        object InternetClick : EventListener()
        object DeviceClick : EventListener()
        object EnableRetailMode : EventListener()
    }

    init {
        binding.run {
            toolbar.onCloseButtonClicked { eventListener?.invoke(EventListener.HomeClick) }
            mbInternet.setOnClickListener { eventListener?.invoke(EventListener.InternetClick) }
            mbLinkDevice.setOnClickListener { eventListener?.invoke(EventListener.DeviceClick) }
            rgExi.changeListener = { btnSave.isEnabled = true }
            rgCallabex.changeListener = { btnSave.isEnabled = true }
            // Save is enabled whether the button turns on or off, so a change to off reaches the
            // callback only when Save is pressed.
            mbIntegratedMode.checkChangeListener = { checked ->
                if (checked) eventListener?.invoke(EventListener.EnableRetailMode)
                btnSave.isEnabled = true
            }
            btnCancel.setOnClickListener { eventListener?.invoke(EventListener.CancelClick) }
            btnSave.setOnClickListener { eventListener?.invoke(EventListener.SaveClick) }
        }
    }

    fun setEventListener(eventListener: (EventListener) -> Unit) {
        this.eventListener = eventListener
    }

    /**
     * Shows the callabex server group when status is true. GONE, rather than INVISIBLE, frees the
     * space the group takes in the layout.
     */
    fun setLoginRequired(status: Boolean) {
        binding.rgCallabex.visibility = if (status) View.VISIBLE else View.GONE
    }

    /**
     * Toggles the vBg view between VISIBLE and GONE, the same way setLoginRequired toggles its
     * group.
     */
    fun isVisibleServerGateway(status: Boolean) {
        binding.vBg.visibility = if (status) View.VISIBLE else View.GONE
    }
}
