/*
 * Builds a server-settings dialog view that sends cancel, save and retail-mode events to one
 * optional callback. A change in either server radio group or the integrated-mode toggle enables
 * the save button, which is switched off shortly after construction. Callers set the callback
 * after creating the view, and can hide the Callabex group or the gateway background and fill in
 * the device and version text.
 */
package com.callabex.commonuilib.screens.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.databinding.DialogScreenServerSettingBinding
import com.callabex.commonuilib.screens.retail.RetailSettingScreen
import com.callabex.commonuilib.uicomponents.MainButton
import com.callabex.commonuilib.uicomponents.ServerRadioGroup

class ServerSettingDialogScreen @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    /**
     * Created on first access, which happens in the init block below, so the binding exists before
     * the public fields are assigned.
     */
    private val binding by lazy {
        DialogScreenServerSettingBinding.inflate(LayoutInflater.from(context), this, true)
    }

    val exiRadioGroup: ServerRadioGroup
    val callabexRadioGroup: ServerRadioGroup
    val intergratedModeCheck: MainButton

    /**
     * Stays null until the caller sets it, and the safe calls below drop any event fired before
     * then.
     */
    var eventListener: ((RetailSettingScreen.EventListener) -> Unit)? = null

    init {
        binding.run {
            exiRadioGroup = rgExi
            callabexRadioGroup = rgCallabex
            intergratedModeCheck = mbIntegratedMode

            rgExi.changeListener = {
                btnSave.isEnabled = true
            }
            rgCallabex.changeListener = {
                btnSave.isEnabled = true
            }

            // Retail mode is announced only when the toggle turns on; turning it off only enables
            // saving.
            mbIntegratedMode.checkChangeListener = {
                if (mbIntegratedMode.getChecked())
                    eventListener?.invoke(RetailSettingScreen.EventListener.EnableRetailMode)
                btnSave.isEnabled = true
            }

            btnCancel.setOnClickListener {
                eventListener?.invoke(RetailSettingScreen.EventListener.CancelClick)
            }
            // Runs about 100 ms later and turns the button off, overriding any change that enabled
            // it earlier, so only later changes enable saving.
            btnSave.postDelayed({ btnSave.isEnabled = false }, 100)
            btnSave.setOnClickListener {
                eventListener?.invoke(RetailSettingScreen.EventListener.SaveClick)
            }
        }
    }

    /**
     * True shows the Callabex server group; false uses GONE, so the group takes no layout space.
     */
    fun setLoginRequired(status: Boolean) {
        binding.rgCallabex.visibility = if (status) View.VISIBLE else View.GONE
    }

    fun setSerialNumberAndAppVersionDetails(serialNumber: String, appNameAndVersion: String) {
        binding.tvAppNameAndVersion.text = appNameAndVersion
        binding.tvSerialNumber.text = "Device number: $serialNumber"
    }


    /**
     * True shows the vBg view; false removes it from the layout with GONE.
     */
    fun isVisibleServerGateway(status: Boolean) {
        when (status) {
            true -> binding.vBg.visibility = View.VISIBLE
            else -> binding.vBg.visibility = View.GONE
        }
    }
}
