/*
 * Shows a generated QR code bitmap with close and check-result buttons, forwarding their taps to
 * one optional ClickEvent listener set through setOnEventClickedListener. The host supplies the
 * image with setImage and controls the check-result button's visibility and enabled state through
 * setters.
 */
package com.callabex.commonuilib.screens.qr

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.callabex.commonuilib.databinding.QrReceiptBinding

class QrScanScreen(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {

    private val binding = QrReceiptBinding.inflate(LayoutInflater.from(context), this, true)
    val networkStatusWithAmount = binding.networkStatus

    var toolbar = binding.toolbar

    private var eventListener: ((ClickEvent) -> Unit)? = null

    init {
        binding.btnClose.setOnClickListener {
            eventListener?.invoke(ClickEvent.CloseButton)
        }

        binding.btnCheckResult.setOnClickListener {
            eventListener?.invoke(ClickEvent.CheckResultButton)
        }
    }

    fun setOnEventClickedListener(eventListener: (ClickEvent) -> Unit) {
        this.eventListener = eventListener
    }

    /**
     * Inverse of isVisibleCheckResultButton: both write the same visibility flag, so whichever is
     * called last decides it.
     */
    fun hideStatusButton(isHide: Boolean) {
        binding.btnCheckResult.isVisible = !isHide
    }

    fun setImage(qrBitmap: Bitmap) {
        binding.qrcode.setImageBitmap(qrBitmap)
    }

    /**
     * Dims the button to half opacity while disabled, so a disabled check-result button stays
     * visible but does not respond to taps.
     */
    fun setStatusButtonEnabled(isEnabled: Boolean) {
        binding.btnCheckResult.isEnabled = isEnabled
        binding.btnCheckResult.alpha = if (isEnabled) 1F else 0.5F
    }

    fun isVisibleCloseButton(status: Boolean) {
        binding.btnClose.isVisible = status
    }

    fun isVisibleCheckResultButton(status: Boolean) {
        binding.btnCheckResult.isVisible = status
    }

    fun isVisibleQrReceiptHeroMsg(status: Boolean) {
        binding.qrReceiptHeroMsg.isVisible = status
    }


    sealed class ClickEvent {
        object CloseButton : ClickEvent()
        object CheckResultButton : ClickEvent()
    }

}
