/*
 * Menu heading row that inflates its layout and then reads the infoText and textColorMenuItem
 * attributes to set the title's text and colour.
 */
package com.callabex.commonuilib.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.LeftMenuHeadItemBinding

class LeftMenuHeadItem(context: Context, attributeSet: AttributeSet? = null) :
    ConstraintLayout(context, attributeSet) {

    private val binding: LeftMenuHeadItemBinding =
            LeftMenuHeadItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Relies on binding being declared above this block, so the layout is already inflated
        // here. The title text is replaced only when infoText is present, and the colour falls
        // back to text_color when textColorMenuItem is missing.
        val typedArray =
                context.obtainStyledAttributes(attributeSet, R.styleable.LeftMenuHeadItem)
        typedArray.getString(R.styleable.LeftMenuHeadItem_infoText)?.let(::setTitle)
        binding.title.setTextColor(
                typedArray.getColor(
                        R.styleable.LeftMenuHeadItem_textColorMenuItem,
                        context.resources.getColor(R.color.text_color)
                )
        )
        typedArray.recycle()
    }

    fun setTitle(title: String) {
        binding.title.text = title
    }
}
