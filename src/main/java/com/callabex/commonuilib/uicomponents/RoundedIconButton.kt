/*
 * A ConstraintLayout-based button with an icon and a title, configured once during construction
 * from its styled attributes: text, background drawable, icon, text size, font and text colour.
 * Afterwards only the title text and colour can be changed directly. setEnabled swaps the root
 * background between the enabled and disabled rounded drawables, discarding a background taken
 * from the roundedIconButtonBg attribute.
 */
package com.callabex.commonuilib.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.RoundedIconButtonBinding

class RoundedIconButton(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {

    private val binding  = RoundedIconButtonBinding.inflate(LayoutInflater.from(context),this,true)

    init {
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.RoundedIconButton)

        typedArray.getString(R.styleable.RoundedIconButton_roundedIconButtonText)?.let {
            setText(it)
        }
        // The drawable is used as-is for the root background, with no wrapping or tint.
        typedArray.getDrawable(R.styleable.RoundedIconButton_roundedIconButtonBg)?.let {
            binding.root.background = it
        }
        typedArray.getDrawable(R.styleable.RoundedIconButton_roundedIconButtonIcon)?.let {
            binding.icButton.setImageDrawable(it)
        }

        // Defaults to the _12ssp dimension from the ssp library; getDimension yields pixels, so
        // the size is applied in COMPLEX_UNIT_PX to avoid scaling it again.
        val textSize = typedArray.getDimension(R.styleable.RoundedIconButton_roundedIconButtonTextSize, resources.getDimension(com.intuit.ssp.R.dimen._12ssp))
        binding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

        val textFont = typedArray.getResourceId(R.styleable.RoundedIconButton_roundedIconButtonFont, R.font.regular)
        val typeface = ResourcesCompat.getFont(context, textFont)
        binding.title.typeface = typeface

        // Falls back to the white colour resource when the attribute is absent.
        val textColor = typedArray.getColor(R.styleable.RoundedIconButton_roundedIconButtonTextColor, context.resources.getColor(R.color.white))
        setTextColor(textColor)
        // Recycled only after the last attribute has been read.
        typedArray.recycle()

    }
    fun setText(text:String) {
        binding.title.text = text
    }
    fun isOutlinedButton(isOutLined:Boolean){
        binding.mainButton.background = resources.getDrawable(R.drawable.rounded_enabled, null)
    }

    fun setTextColor(@ColorInt color: Int) {
        binding.title.setTextColor(color)
    }
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.root.background = AppCompatResources.getDrawable(context, if (enabled) R.drawable.rounded_enabled else R.drawable.rounded_disabled)
    }
}
