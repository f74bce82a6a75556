/*
 * A radio button with a title and a description, set up at inflation from the radioText,
 * radioDescription and checkedRadio attributes and then changed through its setters. A listener
 * and a tag are attached together, so one shared listener can tell its radios apart.
 */
package com.callabex.commonuilib.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.RadioLayoutBinding

class RadioLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    ConstraintLayout(context, attributeSet) {

    private val binding: RadioLayoutBinding = RadioLayoutBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    val radio = binding.radio

    init {
        val res = context.obtainStyledAttributes(attributeSet, R.styleable.RadioLayout)
        res.getString(R.styleable.RadioLayout_radioText)
            ?.let {
                setText(it)
            }

        res.getString(R.styleable.RadioLayout_radioDescription)
            ?.let {
                setDescriptionText(it)
            }
        // checkedRadio defaults to true, so a RadioLayout that does not set it starts out checked.
        setRadio(res.getBoolean(R.styleable.RadioLayout_checkedRadio, true))
        res.recycle()
    }

    fun setText(text: String) {
        binding.title.text = text
    }

    fun setDescriptionText(text: String) {
        binding.description.text = text
    }

    /**
     * The tag is set on the radio button itself, so the listener can read it from the
     * CompoundButton it receives; passing null removes the listener but still sets the tag.
     */
    fun setOnCheckedChangeListener(
        onCheckedChangeListener: CompoundButton.OnCheckedChangeListener? = null,
        tagString: String
    ) {
        binding.radio.setOnCheckedChangeListener(onCheckedChangeListener)
        binding.radio.tag = tagString
    }

    fun isChecked(): Boolean {
        return binding.radio.isChecked
    }

    fun setRadio(statusUpdate: Boolean) {
        // Changing the checked state this way also calls the listener that is set.
        binding.radio.isChecked = statusUpdate
    }
}
