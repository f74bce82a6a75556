/*
 * A toolbar view that inflates its layout into itself and configures it once from XML attributes:
 * optional text, an optional header image, and whether the text view is shown. The setters are
 * private, so these values are fixed after construction.
 */
package com.callabex.commonuilib.screens.launcher

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.graphics.drawable.Drawable
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.LauncherToolbarBinding

class LauncherToolbar(context: Context, attributeSet: AttributeSet? = null): ConstraintLayout(context, attributeSet) {

    private val binding = LauncherToolbarBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The TypedArray is read in full before typedArray.recycle() at the end of init, and it
        // must not be used after that call.
        val typedArray: TypedArray = context.obtainStyledAttributes(attributeSet, R.styleable.LauncherToolbar)
        val text : String? = typedArray.getString(R.styleable.LauncherToolbar_text)
        // Missing text or image attributes are skipped, so the layout's own defaults stay in
        // place.
        text?.let {
            setText(it)
        }
        val imgResource : Drawable? = typedArray.getDrawable(R.styleable.LauncherToolbar_set_image)
        imgResource?.let {
            setImage(it)
        }
        // Defaults to true when the attribute is absent, so the text stays visible unless
        // show_toolbar is false. Only the text view is hidden, and the header image is unaffected.
        val showToolbar : Boolean? = typedArray.getBoolean(R.styleable.LauncherToolbar_show_toolbar, true)
        binding.toolbarTextView.visibility = if (showToolbar!!) View.VISIBLE else View.GONE
        typedArray.recycle()
    }

    private fun setText(text: String) {
        binding.toolbarTextView.text = text
    }

    private fun setImage(image: Drawable) {
        binding.headerIv.setImageDrawable(image)
    }

}
