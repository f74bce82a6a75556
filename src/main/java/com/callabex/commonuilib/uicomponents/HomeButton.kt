/*
 * A ConstraintLayout that shows a text and an icon, both read once from its XML attributes at
 * construction; the setters are private, so neither can change afterwards.
 */
package com.callabex.commonuilib.uicomponents

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.VHomeButtonBinding

@SuppressLint("CustomViewStyleable")
class HomeButton(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {

    /**
     * Lazy, so the child layout is inflated only on first use, and the only uses are the setters
     * called from init, so nothing is inflated when neither text nor buttonImage is given.
     */
    private val binding: VHomeButtonBinding by lazy {
        VHomeButtonBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    init {
        val styledAttributes = context.obtainStyledAttributes(
            attributeSet,
            R.styleable.HomeButton
        )
        styledAttributes.getString(R.styleable.HomeButton_text)?.let { setText(it) }
        styledAttributes.getDrawable(R.styleable.HomeButton_buttonImage)?.let { setIcon(it) }
        styledAttributes.recycle()
    }
    private fun setIcon(icon: Drawable) {
        binding.ivIcon.setImageDrawable(icon)
    }
    private fun setText(text: String) {
        binding.tvText.text = text
    }
}
