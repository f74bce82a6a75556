/*
 * Inflates a loading panel with a logo and an optional message, and lets the host change the image
 * by resource ID and set or hide the text.
 */
package com.callabex.commonuilib.dialogs

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.callabex.commonuilib.databinding.LoadingDialogBinding

class LoaderDialog @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    ConstraintLayout(context, attributeSet) {

    private var onCancelListener: ((Unit) -> Unit)? = null
    private val binding: LoadingDialogBinding

    init {
        binding = LoadingDialogBinding.inflate(LayoutInflater.from(context), this, true)

    }

    fun setLoaderText(loaderText: String) {
        binding.tvLoaderMessage.text = loaderText
    }

    fun showLoaderText(isVisible: Boolean) {
        // Uses GONE rather than INVISIBLE, so the hidden message takes no layout space.
        binding.tvLoaderMessage.visibility = if (isVisible) VISIBLE else GONE
    }

    fun setLoaderImage(resourceId: Int) {
        binding.ivLogo.setImageResource(resourceId)
    }
}
