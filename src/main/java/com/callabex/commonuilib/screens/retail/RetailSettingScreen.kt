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
 * Settings of the retail (integrated) mode: internet, linked device, the servers and the
 * integrated-mode switch. Every button reports an [EventListener] event; nothing is stored here.
 */
class RetailSettingScreen @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    private val binding = ScreenRetailSettingBinding.inflate(LayoutInflater.from(context), this, true)

    val exiRadioGroup: ServerRadioGroup = binding.rgExi
    val callabexRadioGroup: ServerRadioGroup = binding.rgCallabex
    val intergratedModeCheck: MainButton = binding.mbIntegratedMode
    val networkStatus: TitleWithNetworkStatus = binding.titleNetworkStatus

    private var eventListener: ((EventListener) -> Unit)? = null

    init {
        binding.run {
            toolbar.onMenuButtonClicked { eventListener?.invoke(EventListener.HomeClick) }
            mbInternet.setOnClickListener { eventListener?.invoke(EventListener.InternetClick) }
            mbLinkDevice.setOnClickListener { eventListener?.invoke(EventListener.DeviceClick) }
            // Only checking the switch asks to enable retail mode.
            mbIntegratedMode.checkChangeListener = { checked ->
                if (checked) eventListener?.invoke(EventListener.EnableRetailMode)
            }
            btnCancel.setOnClickListener { eventListener?.invoke(EventListener.CancelClick) }
            btnSave.setOnClickListener { eventListener?.invoke(EventListener.SaveClick) }
        }
    }

    fun setEventListener(listener: (EventListener) -> Unit) {
        eventListener = listener
    }

    fun setLoginRequired(status: Boolean) {
        binding.rgCallabex.visibility = if (status) View.VISIBLE else View.GONE
    }

    fun isVisibleServerGateway(status: Boolean) {
        binding.vBg.visibility = if (status) View.VISIBLE else View.GONE
    }

    sealed class EventListener {
        object HomeClick : EventListener()
        object CancelClick : EventListener()
        object InternetClick : EventListener()
        object DeviceClick : EventListener()
        object SaveClick : EventListener()
        object EnableRetailMode : EventListener()
    }
}
