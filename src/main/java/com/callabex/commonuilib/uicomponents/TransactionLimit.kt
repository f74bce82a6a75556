/*
 * A read-only bar showing how much of a daily limit is used, with a line of text for the remaining
 * amount. Callers set the text and the bar values separately and can react to taps through the
 * exposed click area.
 */
package com.callabex.commonuilib.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.databinding.TransactionLimitBinding

class TransactionLimit(context: Context, attributeSet: AttributeSet? = null) : ConstraintLayout(context, attributeSet) {
    private val binding: TransactionLimitBinding = TransactionLimitBinding.inflate(LayoutInflater.from(context), this, true)

    val clickArea = binding.clickArea
    init {
        // The seek bar only displays the limits: hide its thumb and swallow all touches
        binding.seekBarLimits.thumb.mutate().alpha = 0
        // Returning true consumes every touch, so the bar cannot be dragged.
        binding.seekBarLimits.setOnTouchListener { v, event ->
            return@setOnTouchListener true
        }
    }
    fun setLimitText(text: String, isCashback: Boolean = false) {
        binding.tvLimits.text = "Daily ${if (isCashback) "cashback" else "sale"} limit remaining: $text"
    }
    /**
     * Progress shows the used amount and secondary progress shows used plus pending; for example,
     * max 1000, used 300 and tobeUsed 200 give 300 and 500.
     */
    fun setLimitDetails(max: Long, used: Long, tobeUsed: Long) {
        binding.seekBarLimits.max = max.toInt()
        binding.seekBarLimits.progress = used.toInt()
        binding.seekBarLimits.secondaryProgress = used.toInt() +  tobeUsed.toInt()
    }
}
