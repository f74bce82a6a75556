package com.callabex.commonuilib.uicomponents

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.HeaderLayoutBinding
import com.callabex.commonuilib.utils.TerminalsBranding
import com.callabex.commonuilib.utils.observeWhileAttached

/**
 * Both constructor arguments are non-null, so this view can only be created with an XML attribute
 * set.
 */
class HeaderLayout(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {

    private val binding =
        HeaderLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The background is rebuilt on every secondaryColor emission while the view is attached to
        // a window, so branding colour changes repaint the header. Only the right-hand corners are
        // rounded, by the _50dp dimension.
        observeWhileAttached(TerminalsBranding.secondaryColor) { color ->
            binding.root.background = TerminalsBranding.setShapeDrawableBackground(
                color = color,
                topRight = TerminalsBranding.convertDimensionToFloat(context, R.dimen._50dp),
                bottomRight = TerminalsBranding.convertDimensionToFloat(context, R.dimen._50dp),
                strokeWidth = 0,
                strokeColor = ContextCompat.getColor(context, R.color.text_color)
            )
        }

        // Attributes that are absent leave the layout's own title and image untouched.
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.HeaderLayout)

        // Set the drawable image if it exists in the attributes
        typedArray.getDrawable(R.styleable.HeaderLayout_buttonImage)?.let { drawable ->
            setHeaderImage(drawable)
        }

        // Set the title text if it exists in the attributes
        typedArray.getString(R.styleable.HeaderLayout_text)?.let { titleText ->
            setHeaderText(titleText)
        }
        typedArray.recycle()
    }

    /**
     * Sets the text displayed in the header.
     *
     * @param text The text to be set as the header title.
     */
    fun setHeaderText(text: String) {
        binding.title.text = text
    }

    /**
     * Sets the image displayed in the header.
     *
     * @param drawable The drawable to be set as the header image.
     */
    fun setHeaderImage(drawable: Drawable) {
        // The image becomes visible only once a drawable is set, and nothing in this class hides
        // it again.
        binding.image.visibility = View.VISIBLE
        binding.image.setImageDrawable(drawable)
    }
}
