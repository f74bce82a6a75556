/*
 * Displays a single message in a card layout inflated into this ConstraintLayout; the view takes
 * no clicks or focus.
 */
package com.callabex.commonuilib.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.callabex.commonuilib.databinding.StatusNotificationCardBinding

/**
 * Lightweight, non-interactive inline status line showing informational copy.
 */
class StatusNotificationCard(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    /**
     * Inflated with attachToParent true, so the layout becomes this view's child before setMessage
     * can run.
     */
    private val binding: StatusNotificationCardBinding =
        StatusNotificationCardBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        isClickable = false
        isFocusable = false
    }

    fun setMessage(message: String) {
        binding.message.text = message
    }
}
