package com.callabex.commonuilib.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import androidx.annotation.DimenRes
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide

/**
 * Branding of the terminal (accent colour, header image, brand logo). The views observe it; until
 * a value is posted they keep the colours and images of their layouts.
 */
object TerminalsBranding {

    val secondaryColor: MutableLiveData<Int> = MutableLiveData()

    /**
     * Drawable resource id of the header logo.
     */
    val headerImage: MutableLiveData<Int> = MutableLiveData()

    /**
     * Address of the brand logo image.
     */
    val brandImage: MutableLiveData<String> = MutableLiveData()

    /**
     * A filled shape in [color] with a [strokeWidth] px outline in [strokeColor]; the right-hand
     * corners take [topRight] and [bottomRight], the left-hand ones [topLeft] and [bottomLeft] (square
 * unless given).
     */
    fun setShapeDrawableBackground(
        color: Int,
        topRight: Float,
        strokeWidth: Int,
        strokeColor: Int,
        bottomRight: Float = topRight,
        topLeft: Float = 0f,
        bottomLeft: Float = 0f
    ): Drawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setColor(color)
        setStroke(strokeWidth, strokeColor)
        cornerRadii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
    }

    fun convertDimensionToFloat(context: Context, @DimenRes dimension: Int): Float =
        context.resources.getDimension(dimension)

    fun loadImageWithGlide(context: Context, imageUrl: String?, imageView: ImageView) {
        Glide.with(context).load(imageUrl).into(imageView)
    }
}
