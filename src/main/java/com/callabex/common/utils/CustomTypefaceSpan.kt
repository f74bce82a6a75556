/*
 * Metric-affecting span that applies the bundled semibold font both when drawing and when
 * measuring, so line widths match the rendered glyphs.
 */
package com.callabex.common.utils

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import androidx.core.content.res.ResourcesCompat
import com.callabex.common.R

class CustomTypefaceSpan constructor(
    context: Context,
) : MetricAffectingSpan() {

    private val typeface: Typeface? = ResourcesCompat.getFont(context, R.font.semibold)

    override fun updateDrawState(tp: TextPaint) {
        applyCustomTypeface(tp)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyCustomTypeface(paint)
    }

    private fun applyCustomTypeface(paint: Paint) {
        val oldStyle = paint.typeface?.style ?: 0
        // Keeps the style bits the previous typeface had that the new one lacks. For example, old
        // BOLD (1) with new NORMAL (0) gives 1, so bold is faked. A null font yields -1, which
        // keeps every old bit.
        val fakeStyle = oldStyle and (typeface?.style?.inv() ?: -1)
        if (fakeStyle and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }
        if (fakeStyle and Typeface.ITALIC != 0) {
            // A negative horizontal skew stands in for italic when the font has no italic style.
            paint.textSkewX = -0.25f
        }
        paint.typeface = typeface
    }
}
