/*
 * A keypad key built from a ConstraintLayout that shows a text value or, when bgIcon is given, an
 * icon instead. The colours come from attributes, with text_color and white as defaults. The
 * binding is local to init, so nothing can be changed after construction.
 */
package com.callabex.commonuilib.uicomponents

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.KeyboardButtonBinding

class KeyboardButton (context: Context, attributeSet: AttributeSet? = null) :
    ConstraintLayout(context, attributeSet) {
    init {
        val binding = KeyboardButtonBinding.inflate(LayoutInflater.from(context), this, true)
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.KeyboardButton)

        val value = typedArray.getString(R.styleable.KeyboardButton_value)
        binding.textview.text = value

        val valueColor = typedArray.getColor(
            R.styleable.KeyboardButton_valueColor,
            context.resources.getColor(R.color.text_color)
        )
        binding.textview.setTextColor(valueColor)

        val bgColor = typedArray.getColor(
            R.styleable.KeyboardButton_bgColor,
            context.resources.getColor(R.color.white)
        )

        binding.root.backgroundTintList = ColorStateList.valueOf(bgColor)
        // MULTIPLY multiplies each background pixel by bgColor, so the white default leaves the
        // background unchanged.
        binding.root.backgroundTintMode = PorterDuff.Mode.MULTIPLY

        val bgIcon = typedArray.getDrawable(R.styleable.KeyboardButton_bgIcon)
        // With an icon, the text view is hidden even when a value was given, so only one of the
        // two is shown.
        if (bgIcon != null) {
            binding.icon.isVisible = true
            binding.textview.isGone = true
            binding.icon.setImageDrawable(bgIcon)
        }
        typedArray.recycle()
    }
}
