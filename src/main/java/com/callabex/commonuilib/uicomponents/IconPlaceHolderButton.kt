/*
 * A ConstraintLayout that shows an icon, a title and a description, set up once from XML
 * attributes in init. Title colour, size and font fall back to the text_color colour, the _8sp
 * dimension and the regular font when their attributes are absent. The public setters let callers
 * change the title, the description and the title colour later.
 */
package com.callabex.commonuilib.uicomponents

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.IconPlaceHolderButtonBinding

class IconPlaceHolderButton(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {
    /**
     * Declared before init so the binding is already inflated when the init block runs, since
     * Kotlin runs property initialisers and init blocks in declaration order.
     */
    private val binding =
        IconPlaceHolderButtonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val typedArray = context.obtainStyledAttributes(
            attributeSet,
            R.styleable.IconPlaceHolderButton
        )
        typedArray.getString(R.styleable.IconPlaceHolderButton_title_text)?.let { setText(it) }
        typedArray.getString(R.styleable.IconPlaceHolderButton_title_description)
            ?.let { setDescription(it) }
        typedArray.getDrawable(R.styleable.IconPlaceHolderButton_DrawableSrc)?.let {
            binding.icButton.setImageDrawable(it)
        }
        val textColor = typedArray.getColor(
            R.styleable.IconPlaceHolderButton_title_textColor,
            ContextCompat.getColor(context, R.color.text_color)
        )

        setTextColor(textColor)
        // getDimension returns pixels already scaled for the display, for example 8sp becomes 16px
        // at a scaled density of 2.
        val textSize = typedArray.getDimension(
            R.styleable.IconPlaceHolderButton_title_textSize,
            resources.getDimension(R.dimen._8sp)
        )
        // The size is applied as COMPLEX_UNIT_PX because it is already in pixels, and the sp
        // scaling must not be applied a second time.
        binding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

        val fontResourceId = typedArray.getResourceId(
            R.styleable.IconPlaceHolderButton_title_textFont,
            R.font.regular
        )

        val typeface: Typeface? = ResourcesCompat.getFont(context, fontResourceId)

        binding.title.typeface = typeface
        // Recycled only after the last attribute read, because the TypedArray cannot be read once
        // it is recycled.
        typedArray.recycle()

    }

    // Function to set the text for the title TextView
    fun setText(text: String) {
        binding.title.text = text
    }

    // Function to set the text for the description TextView
    fun setDescription(text: String) {
        binding.description.text = text
    }

    // Function to set the text color for the title TextView
    fun setTextColor(color: Int) {
        binding.title.setTextColor(color)
    }

}
