/*
 * Row view that pairs a SwitchMaterial with a title, a description and a status image, and can
 * take the title and description from XML attributes. setToggle keeps the switch and the image in
 * step by setting the checked state and choosing the enabled or disabled square drawable.
 */
package com.callabex.commonuilib.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.ToggleLayoutBinding
import com.callabex.commonuilib.utils.TerminalsBranding
import com.callabex.commonuilib.utils.observeWhileAttached
import com.google.android.material.switchmaterial.SwitchMaterial

class ToggleLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    private val binding = ToggleLayoutBinding
        .inflate(LayoutInflater.from(context), this, true)

    init {

        // Tints the image with the branding secondary colour and applies it again each time that
        // value changes while the view is attached to a window.
        observeWhileAttached(TerminalsBranding.secondaryColor) { binding.image.setColorFilter(it) }

        context.obtainStyledAttributes(attributeSet, R.styleable.ToggleLayout).apply {
            getString(R.styleable.ToggleLayout_toggleText)?.let { setText(it) }
            getString(R.styleable.ToggleLayout_toggleDescription)?.let { setDescriptionText(it) }
        }.recycle()
    }

    val toggle: SwitchMaterial = binding.toggle
    val image: ImageView = binding.image

    fun setText(text: String) {
        binding.title.text = text
    }

    fun setDescriptionText(text: String) {
        binding.description.text = text
    }

    /**
     * The tag lets one listener shared by several toggles find which one fired by reading the
     * button's tag. Passing null removes the listener but still overwrites the tag.
     */
    fun setOnCheckedChangeListener(
        onCheckedChangeListener: CompoundButton.OnCheckedChangeListener? = null,
        tagString: String
    ) {
        binding.toggle.setOnCheckedChangeListener(onCheckedChangeListener)
        binding.toggle.tag = tagString
    }

    fun setToggle(statusUpdate: Boolean) {
        // Setting isChecked calls a listener set through setOnCheckedChangeListener when the state
        // actually changes, so an update from code reaches the same callback as a tap.
        binding.toggle.isChecked = statusUpdate
        // The image follows only setToggle. A user who flips the switch changes the checked state
        // but not the drawable.
        if (statusUpdate) {
            image.setImageDrawable(
                ContextCompat
                .getDrawable(context,R.drawable.ic_enabled_square)
            )
        }else {
            image.setImageDrawable(
                ContextCompat
                .getDrawable(context,R.drawable.ic_disabled_square)
            )
        }
    }

    fun getToggle(): Boolean = binding.toggle.isChecked

    /**
     * This blocks only user interaction, and setToggle can still change the state.
     */
    fun disableClick() {
        binding.toggle.isClickable = false
        binding.toggle.isFocusable = false
    }
}
