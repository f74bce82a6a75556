/*
 * A LinearLayout-based button showing an icon and a title, whose text, icon, text colour, size and
 * font are read from styled attributes once in the constructor. The icon can be set only through
 * the buttonImage attribute because setImage is private, while text and text colour stay
 * changeable at runtime. setEnabled replaces the root background with the enabled or disabled
 * rounded drawable.
 */
package com.callabex.commonuilib.uicomponents

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.RoundedIconStartButtonBinding

class RoundedIconStartButton(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet){

    private val binding  = RoundedIconStartButtonBinding.inflate(LayoutInflater.from(context),this,true)
    init {
        val typedArray = context.obtainStyledAttributes(attributeSet,R.styleable.RoundedIconStartButton)
        typedArray.getString(R.styleable.RoundedIconStartButton_text)?.let {
            setText(it)
        }

        typedArray.getDrawable(R.styleable.RoundedIconStartButton_buttonImage)?.let {
            setImage(it)
        }
        // Falls back to the text_color resource when no textColor attribute is given; the colour
        // applies to the title only, not to the icon.
        val textColor = typedArray.getColor(R.styleable.RoundedIconStartButton_textColor, context.resources.getColor(R.color.text_color))
        setTextColor(textColor)


        // Defaults to the _8sp dimension; getDimension gives pixels, hence the COMPLEX_UNIT_PX
        // unit.
        val textSize = typedArray.getDimension(R.styleable.RoundedIconStartButton_textSize, resources.getDimension(R.dimen._8sp))
        binding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        // A missing textFont attribute falls back to the regular font resource.
        val textFont = typedArray.getResourceId(R.styleable.RoundedIconStartButton_textFont, R.font.regular)
        val typeface = ResourcesCompat.getFont(context, textFont)
        binding.title.typeface = typeface

        typedArray.recycle()


    }

    private fun setImage(image: Drawable) {
        binding.icButton.setImageDrawable(image)
    }
    fun setText(text:String) {
        binding.title.text = text
    }

    fun setTextColor(@ColorInt color: Int) {
        binding.title.setTextColor(color)
    }
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.root.background = AppCompatResources.getDrawable(context, if (enabled) R.drawable.rounded_enabled else R.drawable.rounded_disabled)
    }
}
