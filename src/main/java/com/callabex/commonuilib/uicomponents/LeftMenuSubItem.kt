/*
 * Menu entry row with an icon and a title, filled from the infoSubText, imageLeftMenuItem and
 * textColorMenuItem attributes after its layout is inflated into this view.
 */
package com.callabex.commonuilib.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.LeftMenuSubItemBinding

class LeftMenuSubItem(context: Context, attributeSet: AttributeSet? = null) :
    ConstraintLayout(context, attributeSet) {

    private val binding: LeftMenuSubItemBinding =
            LeftMenuSubItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val typedArray =
                context.obtainStyledAttributes(attributeSet, R.styleable.LeftMenuSubItem)
        typedArray.getString(R.styleable.LeftMenuSubItem_infoSubText)?.let(::setTitle)
        // getDrawable returns null when imageLeftMenuItem is absent, and setting null clears any
        // image the layout gave the icon.
        binding.icon.setImageDrawable(
                typedArray.getDrawable(R.styleable.LeftMenuSubItem_imageLeftMenuItem)
        )
        binding.title.setTextColor(
                typedArray.getColor(
                        R.styleable.LeftMenuSubItem_textColorMenuItem,
                        context.resources.getColor(R.color.text_color)
                )
        )
        // Returns the TypedArray to its pool, so it must not be read after this.
        typedArray.recycle()
    }

    fun setTitle(title: String) {
        binding.title.text = title
    }
}
