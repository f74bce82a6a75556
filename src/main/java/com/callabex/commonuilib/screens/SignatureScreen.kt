/*
 * A signature-capture view that inflates its layout into itself and reports outcomes through one
 * optional ClickEvent listener. Submit passes on the pad's bitmap only when something has been
 * drawn and otherwise shows a Snackbar. The negative button either notifies the listener or, when
 * none is set, clears the pad, while the clear button always wipes it. setTimerText rebuilds the
 * whole countdown message on each call.
 */
package com.callabex.commonuilib.screens

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.databinding.SignatureScreenBinding
import com.callabex.commonuilib.uicomponents.Toolbar
import com.google.android.material.snackbar.Snackbar

class SignatureScreen @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    sealed class ClickEvent {
        data class PositiveButton(val signature: Bitmap) : ClickEvent()
        object NegativeButton : ClickEvent()
    }

    private var onClickListener: ((ClickEvent) -> Unit)? = null

    /**
     * attachToRoot true adds the inflated layout as a child of this ConstraintLayout.
     */
    private val binding = SignatureScreenBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * This overload only stores the ClickEvent callback and leaves View's own click listener
     * untouched; setting one changes what the negative button does.
     */
    fun setOnClickListener(listener: (ClickEvent) -> Unit) {
        onClickListener = listener
    }

    val toolbar: Toolbar = binding.toolbar

    @SuppressLint("SuspiciousIndentation")
    fun setTimerText(value: String)
    {
        val spannable =
            SpannableStringBuilder().append("Transaction will be automatically cancelled within ")
        val redColor = Color.parseColor("#Fb0000")
        val redForegroundColorSpan = ForegroundColorSpan(redColor)
        // The start is captured before appending, so the span covers only the value and its unit;
        // with value "30", "30 seconds" turns red.
        val start = spannable.length
            spannable.append(value + " seconds")
        // With INCLUSIVE_EXCLUSIVE, text appended after the span end does not take the colour, so
        // the second line stays in the default colour.
        spannable.setSpan(redForegroundColorSpan, start, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        binding.tvTimer.text = spannable.append("\n").append("if signature not submitted")
    }

    init {
        binding.positiveButton.setOnClickListener {
            // An empty pad never reaches the listener, so a PositiveButton event always carries a
            // drawn signature.
            if (!binding.signaturePad.isEmpty) {
                onClickListener?.invoke(ClickEvent.PositiveButton(binding.signaturePad.signatureBitmap))
            } else {
                Snackbar.make(this, "Please provide a signature!", Snackbar.LENGTH_SHORT).show()
            }
        }
        binding.negativeButton.setOnClickListener {
            // Without a listener the button only clears the pad
            if (onClickListener == null)
                binding.signaturePad.clear()
            else
                onClickListener?.invoke(ClickEvent.NegativeButton)
        }

        binding.clearButton.setOnClickListener {
            binding.signaturePad.clear()
        }
    }


}
