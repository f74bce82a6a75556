package com.callabex.commonuilib.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import androidx.annotation.DimenRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide

/**
 * The terminal's branding: the screens observe these values and restyle themselves when one is
 * set. Until then they keep the layouts' own colours and images.
 */
object TerminalsBranding {
    @JvmField
    val secondaryColor = MutableLiveData<Int>()

    @JvmField
    val brandImage = MutableLiveData<String>()

    private val headerImage = MutableLiveData<Int>()

    fun getSecondaryColor(): LiveData<Int> = secondaryColor

    fun getHeaderImage(): LiveData<Int> = headerImage

    fun convertDimensionToFloat(context: Context, @DimenRes dimension: Int): Float =
        context.resources.getDimension(dimension)

    /**
     * A filled rectangle of [color] with a [strokeWidth] px border of [strokeColor]. Each corner
     * takes [radius] unless given its own.
     */
    fun setShapeDrawableBackground(
        color: Int,
        radius: Float = 0f,
        strokeWidth: Int = 0,
        strokeColor: Int = 0,
        topLeft: Float = radius,
        topRight: Float = radius,
        bottomRight: Float = radius,
        bottomLeft: Float = radius,
    ): Drawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setColor(color)
        cornerRadii = floatArrayOf(
            topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft
        )
        setStroke(strokeWidth, strokeColor)
    }

    fun loadImageWithGlide(context: Context, imageUrl: String, imageView: ImageView) {
        Glide.with(context).load(imageUrl).into(imageView)
    }
}
