/*
 * A LinearLayout-based button that inflates its own layout, then reads its styled XML attributes
 * once during construction to set title text, background, background tint, icon, text colour,
 * size, font and horizontal padding. The title and the icon keep the visibility their layout
 * declares until text or an image is supplied, either from attributes or later through the text
 * property and setImage. setTextColor colours both the title and the icon, so a later
 * setColorFilter overrides the icon colour only. Calling setEnabled swaps the root background for
 * an enabled or disabled drawable, replacing any background set from buttonBg or setBgColor.
 */
package com.callabex.commonuilib.uicomponents

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.RoundedButtonBinding

class RoundedButton(context: Context, attributeSet: AttributeSet) :LinearLayout(context, attributeSet){

    private val binding = RoundedButtonBinding.inflate(LayoutInflater.from(context),this,true)

    init {
        // Attributes are read in a fixed order: text and image are applied before the padding
        // check further down, so that check sees the visibility they produce.
        val typedArray = context.obtainStyledAttributes(attributeSet,R.styleable.RoundedButton)
        typedArray.getString(R.styleable.RoundedButton_text)?.let {
            text = it
        }
        typedArray.getDrawable(R.styleable.RoundedButton_buttonBg)?.let {
            setBgColor(it)
        }

        typedArray.getDrawable(R.styleable.RoundedButton_buttonImage)?.let {
            setImage(it)
        }
        typedArray.getColorStateList(R.styleable.RoundedButton_bgTint)?.let {
            setBgTint(it)
        }

        // Text colour is applied after the image, so an icon from the attributes also gets this
        // colour as its filter; without the attribute the text_color resource is used.
        val textColor = typedArray.getColor(R.styleable.RoundedButton_textColor, context.resources.getColor(R.color.text_color))
        setTextColor(textColor)


        // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        val textSize = typedArray.getDimension(R.styleable.RoundedButton_textSize, resources.getDimension(R.dimen._8sp))
        binding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        // The one value pads both the left and right sides, while top and bottom keep the layout's
        // own padding.
        val paddingEnd= typedArray.getDimension(R.styleable.RoundedButton_innerPaddingHorizontal, resources.getDimension(R.dimen._10dp)).toInt()
        binding.root.setPadding(paddingEnd,binding.root.paddingTop,paddingEnd, binding.root.paddingBottom)
        val textFont = typedArray.getResourceId(R.styleable.RoundedButton_textFont, R.font.regular)
        val typeface = ResourcesCompat.getFont(context, textFont)
        binding.title.typeface = typeface
        // Adds a 10 px left gap between icon and title only when both are showing at this point,
        // for example when the XML supplied both text and buttonImage.
        if (binding.title.isVisible && binding.backButton.isVisible) {
            binding.title.setPadding( 10,0,0,0)
        }

        // Recycling comes last because the TypedArray must not be read after it is released.
        typedArray.recycle()
    }

    fun setBgTint(colorStateList:ColorStateList) {
        binding.root.backgroundTintList = colorStateList
    }
    fun setBgColor(it: Drawable) {
        binding.root.background = DrawableCompat.wrap(it)
    }
    /**
     * Setting shows the title even for an empty string.
     */
    var text: String
        get() = binding.title.text.toString()
        set(titleText) {
            binding.title.apply{
                visibility = VISIBLE
                text = titleText
            }
        }
     fun isOutlinedButton(isOutLined:Boolean){
        binding.mainButton.background = resources.getDrawable(R.drawable.rounded_enabled,null)
    }

    fun setImage(drawable: Drawable) {
        binding.backButton.visibility = VISIBLE
        binding.backButton.setImageDrawable(drawable)
    }

    /**
     * Returns null and changes nothing when the resource yields no drawable; otherwise it shows
     * the icon and also adds the 10 px title gap.
     */
    fun setImage(id: Int): Unit? =
        ContextCompat.getDrawable(context, id)
            ?.let {
                setImage(it)
                binding.title.setPadding( 10,0,0,0)
            }
    fun setColorFilter(colorId: Int) {
        binding.backButton.setColorFilter(ContextCompat.getColor(context, colorId))
    }
    fun setTextColor(@ColorInt color: Int) {
        binding.title.setTextColor(color)
        // The same colour tints the icon, overriding any earlier setColorFilter call.
        binding.backButton.setColorFilter(color)
    }
    fun setBackButtonVisible(isVisible: Boolean) {
        binding.backButton.visibility = if (isVisible) VISIBLE else GONE
    }
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.root.background = AppCompatResources.getDrawable(context,
            if (enabled) R.drawable.rounded_enabled
            else R.drawable.rounded_disabled)
    }
}
