/*
 * A ConstraintLayout that inflates the terminal activation layout and reports user actions to one
 * ClickEvent callback. The Activate button starts disabled and is enabled only while the pin entry
 * holds at least pinTotal characters. Pressing enter in the pin entry sends Activate only while
 * that button is enabled. The host sets the listener, reads the typed code with getActivationCode
 * and may open a modal confirmation dialog whose Confirm and DialogClose events go to the same
 * listener.
 */
package com.callabex.commonuilib.screens

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.databinding.ActivateTerminalBinding
import com.callabex.commonuilib.databinding.DialogActivateCoonfirmationBinding
import com.callabex.commonuilib.uicomponents.pin.PinView

class ActivateTerminal(context: Context, attributeSet: AttributeSet? = null) :
    ConstraintLayout(context, attributeSet) {

    private val binding: ActivateTerminalBinding
    /**
     * One listener shared by the view and the confirmation dialog; while it is null, every click
     * is ignored.
     */
    private var eventListener: ((ClickEvent) -> Unit)? = null

    init {
        binding =
            ActivateTerminalBinding.inflate(LayoutInflater.from(context), this as ViewGroup, true)

        binding.btnActivate.setOnClickListener {
            eventListener?.invoke(ClickEvent.Activate)
        }
        binding.ivCamera.setOnClickListener {
            eventListener?.invoke(ClickEvent.Camera)
        }
        // The pin view is not present in every layout variant
        binding.peActivationCodeLayout?.setOnTextCompleteListener(object :
            PinView.OnTextCompleteListener {
            override fun onTextChange(text: String) {
                binding.peActivationCodeLayout?.let {
                    // This check runs on every change, so deleting a digit disables the button
                    // again; with pinTotal 6, "12345" leaves it disabled and "123456" enables it.
                    binding.btnActivate.isEnabled = text.length >= it.pinTotal
                }
            }
        })
        binding.peActivationCodeLayout?.setOnEnterPressedListener {
            if (binding.btnActivate.isEnabled) {
                eventListener?.invoke(ClickEvent.Activate)
            }
        }
        // In a layout variant without the pin view, nothing in this class enables the button
        // again.
        binding.btnActivate.isEnabled = false
        binding.icTempImage.visibility = GONE
    }

    fun setUserActionClickEvent(eventListener: (ClickEvent) -> Unit) {
        this.eventListener = eventListener
    }

    fun getActivationCode(): String {
        // When the pin view is absent, the safe call gives null and toString returns the text
        // "null".
        return binding.peActivationCodeLayout?.text.toString()
    }

    /**
     * The camera icon and tvOrt are always shown or hidden together, and the default argument
     * hides both.
     */
    fun isCameraAvailable(cameraVisi: Boolean = false) {
        binding.ivCamera.visibility = if (cameraVisi) VISIBLE else GONE
        binding.tvOrt.visibility = if (cameraVisi) VISIBLE else GONE
    }

    fun setSerialNumberAndAppVersionDetails(serialNumber: String, appNameAndVersion: String) {
        binding.tvAppNameAndVersion.text = appNameAndVersion
        binding.tvSerialNumber.text = "Device number: $serialNumber"
    }

    fun showConfirmationDialog(merchantName: String) {
        val d = Dialog(context)
        val dialogBinding = DialogActivateCoonfirmationBinding.inflate(LayoutInflater.from(d.context))
        d.setContentView(dialogBinding.root)
        // Ticking the checkbox enables Confirm and disables Close, and clearing it does the
        // reverse, so exactly one of the two buttons can be pressed.
        dialogBinding.btnActivate.isEnabled = false
        dialogBinding.tvMerchant.text = merchantName

        dialogBinding.btnClose.setOnClickListener {
            eventListener?.invoke(ClickEvent.DialogClose)
            d.dismiss()
        }
        dialogBinding.btnActivate.setOnClickListener {
            eventListener?.invoke(ClickEvent.Confirm)
            d.dismiss()
        }
        dialogBinding.checkbox.setOnCheckedChangeListener { _, b ->
            dialogBinding.btnActivate.isEnabled = b
            dialogBinding.btnClose.isEnabled = !b
        }

        d.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The width is 95% of the screen, for example 1080 px becomes 1026 px, and the height
        // wraps the content.
        d.window?.setLayout((resources.displayMetrics.widthPixels * 0.95).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        // Back and outside touches cannot close the dialog, so it ends only through its buttons,
        // which both send an event before dismissing.
        d.setCancelable(false)
        d.show()
    }

    sealed class ClickEvent {
        object DialogClose : ClickEvent()
        object Confirm : ClickEvent()
        object Activate : ClickEvent()
        object Camera : ClickEvent()
    }
}
