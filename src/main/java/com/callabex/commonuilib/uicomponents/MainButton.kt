/*
 * A row button whose title, description, left icon, arrow and switch are set from XML attributes
 * read once at construction. With show_switch on, the arrow is hidden and switch changes go to
 * checkChangeListener. setChecked and getChecked act on the switch directly.
 */
package com.callabex.commonuilib.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.VPlaceHolderButtonBinding

class MainButton @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    ConstraintLayout(context, attributeSet) {

    /**
     * Lazy, but first touched inside init, so inflation still happens during construction.
     */
    private val binding by lazy {
        VPlaceHolderButtonBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    var checkChangeListener: ((checkState:Boolean)->Unit)? = null
    init {

        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.MainButton)

        typedArray.getString(R.styleable.MainButton_title_text)?.apply {
            binding.tvTitle.text = this
        }

        typedArray.getString(R.styleable.MainButton_title_description)?.apply {
            binding.tvDesc.text = this
        }

        typedArray.getDrawable(R.styleable.MainButton_buttonImage)?.apply {
            binding.ivLeftIcon.setImageDrawable(this)
        }

        typedArray.getBoolean(R.styleable.MainButton_hide_arrow, false).apply {
            binding.ivArrow.visibility = if(this)View.GONE else View.VISIBLE
        }

        // Runs before the checked-change listener is attached below, so this initial state is
        // never reported to checkChangeListener.
        typedArray.getBoolean(R.styleable.MainButton_check_switch, false).apply {
            setChecked(this)
        }


        typedArray.getBoolean(R.styleable.MainButton_show_switch, false).apply {
            binding.smSwitch.visibility = if(this)View.VISIBLE else View.GONE
            // Hiding the arrow here overrides hide_arrow, so a switch row never shows both.
            if(this){
                binding.ivArrow.visibility = View.GONE
                // Installed only when show_switch is true; otherwise checkChangeListener is never
                // invoked, even by setChecked.
                binding.smSwitch.setOnCheckedChangeListener { compoundButton, b ->
                    checkChangeListener?.invoke(b)
                }
            }
        }

        // Called only after every attribute has been read, since the typed array must not be used
        // after recycling.
        typedArray.recycle()
    }

    fun setChecked(check:Boolean){
        binding.smSwitch.isChecked=check
    }

    fun getChecked():Boolean = binding.smSwitch.isChecked

}
