/*
 * Compound view whose content comes from the inflated layout. updateTimer reveals and fills the
 * timer, and showFailedStatus switches the view to an alert look. The close button reports
 * ClickEvent.BtnClose to the single listener set through setOnClickEventListener.
 */
package com.callabex.commonuilib.dialogs

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.RefreshStatusDialogBinding

class RefreshStatusDialog(context: Context, attributeSet: AttributeSet? = null): ConstraintLayout(context, attributeSet) {

    sealed class ClickEvent {
        object BtnClose: ClickEvent()
    }

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * ConstraintLayout as soon as the object is built.
     */
    private val binding = RefreshStatusDialogBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Stays null until setOnClickEventListener runs, and the safe call drops any close click made
     * before then.
     */
    private var onClickEvent: ((ClickEvent) -> Unit)? = null

    init {
        binding.btnClose.setOnClickListener {
            onClickEvent?.invoke(ClickEvent.BtnClose)
        }
    }

    private fun setMessage(message: String) {
        binding.message.text = message
    }

    fun updateTimer(time: String) {
        // Shows the timer again when it is hidden, such as after showFailedStatus sets it to GONE;
        // otherwise only the text changes.
        if(binding.tvTimer.visibility != View.VISIBLE) {
            binding.tvTimer.visibility = View.VISIBLE
        }
        binding.tvTimer.text = time
    }

    /**
     * Hides the timer, wait label and progress and shows the close button, so the close click can
     * be reached after a failure; a later updateTimer call makes the timer visible again.
     */
    fun showFailedStatus() {
        binding.icStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_alert))
        setMessage("Unable to fetch latest transaction status")
        binding.tvDialogTitle.setHeaderText("Alert")
        binding.tvTimer.visibility = View.GONE
        binding.lblPleaseWait.visibility = View.GONE
        binding.progress.visibility = View.GONE
        binding.btnClose.visibility = View.VISIBLE
    }

    /**
     * Keeps only one listener, and each call replaces the previous one.
     */
    fun setOnClickEventListener(listener: (ClickEvent) -> Unit) {
        onClickEvent = listener
    }

}
