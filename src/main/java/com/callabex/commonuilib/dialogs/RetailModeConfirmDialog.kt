/*
 * Compound confirmation view with a title, a message and save and cancel buttons. Save reports
 * PositiveCLick and cancel reports NegativeClick to the one listener set through
 * setOnEventClickedListener. setDialogMessage picks plain text or HTML rendering, so the message
 * string itself controls formatting.
 */
package com.callabex.commonuilib.dialogs

import android.content.Context
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.databinding.RetailModeConfirmDialogBinding

class RetailModeConfirmDialog(
    context: Context,
    attributeSet: AttributeSet? = null
): ConstraintLayout(context, attributeSet) {

    sealed class ClickEvent {
        object PositiveCLick: ClickEvent()
        object NegativeClick: ClickEvent()
    }

    private val binding = RetailModeConfirmDialogBinding.inflate(LayoutInflater.from(context), this, true)
    private var eventListener : ((ClickEvent) -> Unit)? = null

    init {
        binding.btnSave.setOnClickListener {
            eventListener?.invoke(ClickEvent.PositiveCLick)
        }

        binding.btnCancel.setOnClickListener {
            eventListener?.invoke(ClickEvent.NegativeClick)
        }
    }

    fun setDialogTitle(text: String) {
        binding.tvDialogTitle.setHeaderText(text)
    }

    fun setDialogMessage(text: String) {
        // Only messages that contain the literal "<b>" tag are parsed as HTML: "Switch to
        // <b>Retail</b>?" renders in bold, while "a <i>b</i>" is shown with its tags as plain
        // text.
        if(text.contains("<b>")) {
            binding.tvDialogMessage.text = fromHtml(text)
        } else {
            binding.tvDialogMessage.text = text
        }
    }

    /**
     * The null branch is never taken from setDialogMessage, whose argument is a non-null String.
     */
    private fun fromHtml(html: String?): Spanned {
        return if (html == null) {
            // return an empty spannable if the html is null
            SpannableString("")
        } else {
            // FROM_HTML_MODE_LEGACY is the behaviour that was used for versions below android N
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        }
    }

    /**
     * Replaces any earlier listener, and clicks made before the first call are ignored.
     */
    fun setOnEventClickedListener(eventListener: (ClickEvent) -> Unit) {
        this.eventListener = eventListener
    }

}
