/*
 * Row that shows a limit title and amount plus a remaining label and amount. Each one can be set
 * from an XML attribute or from a public setter that writes into the inflated layout.
 */
package com.callabex.commonuilib.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.ItemLimitBinding

class LimitItem(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {

    /**
     * Lazy, so the layout is inflated and attached on the first setter call, whether that comes
     * from an attribute in init or from a caller later. If none of the four attributes is set,
     * nothing is inflated during construction.
     */
    private val binding: ItemLimitBinding by lazy {
        ItemLimitBinding.inflate(LayoutInflater.from(context), this, true)
    }

    init {
        val typedArray =
                context.obtainStyledAttributes(attributeSet, R.styleable.LimitItem)

        typedArray.getString(R.styleable.LimitItem_limit_title)?.let(::setLimitTitle)
        typedArray.getString(R.styleable.LimitItem_limit_amount)?.let(::setLimitAmount)
        typedArray.getString(R.styleable.LimitItem_limit_remaining_text)
                ?.let(::setRemainingTitle)
        typedArray.getString(R.styleable.LimitItem_limit_remaining_amount)
                ?.let(::setRemainingAmount)
        typedArray.recycle()
    }

    fun setLimitTitle(text: String) {
        binding.tvTitle.text = text
    }

    fun setLimitAmount(text: String) {
        binding.tvLimitValue.text = text
    }

    fun setRemainingTitle(text: String) {
        binding.tvRem.text = text
    }

    fun setRemainingAmount(text: String) {
        binding.tvRemainingValue.text = text
    }
}
