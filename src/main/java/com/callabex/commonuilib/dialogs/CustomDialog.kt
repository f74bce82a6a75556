/*
 * Builds a generic confirmation panel with a title, a message, an optional image and positive,
 * negative and close buttons. Each button forwards a fixed ClickEvent object to one listener.
 * Callers configure the panel through the setters after construction, and the visibility toggles
 * use GONE so hidden buttons give up their layout space.
 */
package com.callabex.commonuilib.dialogs

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.callabex.commonuilib.databinding.CustomDialogBinding

class CustomDialog @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : ConstraintLayout(context, attributeSet) {
    private var eventListener: ((ClickEvent) -> Unit)? = null
    private val binding: CustomDialogBinding

    init {
        binding = CustomDialogBinding.inflate(LayoutInflater.from(context), this, true)

        // Taps made before a listener is set are dropped by the safe call.
        binding.btnPositive.setOnClickListener { eventListener?.invoke(ClickEvent.PositiveCLick) }
        binding.btnNegative.setOnClickListener { eventListener?.invoke(ClickEvent.NegativeClick) }
        binding.btnClose.setOnClickListener { eventListener?.invoke(ClickEvent.CloseClick) }
    }

    fun setOnEventClickedListener(eventListener: (ClickEvent) -> Unit) {
        this.eventListener = eventListener
    }

    fun setDialogImage(drawable: Drawable) {
        // Forces the logo visible before setting the drawable; no method here hides it again.
        binding.ivLogo.visibility = VISIBLE
        binding.ivLogo.setImageDrawable(drawable)
    }

    fun setDialogTitle(text: String) = binding.tvDialogTitle.setHeaderText(text)

    fun setDialogMessage(text: CharSequence) {
        // Only the literal lowercase "<b>" triggers HTML parsing: "Total <b>5</b>" shows bold
        // text, while "<i>x</i>" or "<B>x</B>" is shown with its tags visible.
        if (text.contains("<b>")) {
            binding.tvDialogMessage.text = fromHtml(text.toString())
        } else {
            binding.tvDialogMessage.text = text
        }
    }

    /**
     * Uses legacy mode, which separates block elements with blank lines; a null input yields an
     * empty spannable.
     */
    private fun fromHtml(html: String?): Spanned {
        return if (html == null) {
            SpannableString("")
        } else Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
    }

    fun setDialogPositiveText(text: String) {
        binding.btnPositive.text = text
    }

    fun setDialogNegativeText(text: String) {
        binding.btnNegative.text = text
    }

    fun isNegativeButtonVisible(visible: Boolean) {
        binding.btnNegative.visibility = if (visible) VISIBLE else GONE
    }

    fun isPositiveButtonVisible(visible: Boolean) {
        binding.btnPositive.visibility = if (visible) VISIBLE else GONE
    }

    fun isCloseButtonVisible(visible: Boolean) {
        binding.btnClose.visibility = if (visible) VISIBLE else GONE
    }

    sealed class ClickEvent {
        object PositiveCLick : ClickEvent()
        object NegativeClick : ClickEvent()
        object CloseClick : ClickEvent()
    }

    fun setPositiveButtonIconForReceipt(drawable: Drawable) {
        binding.btnPositive.setImage(drawable)
    }
}
