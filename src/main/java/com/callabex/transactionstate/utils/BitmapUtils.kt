package com.callabex.transactionstate.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream

object BitmapUtils {

    fun getByteArrayFromBitmap(bitmap: Bitmap, format: Bitmap.CompressFormat): ByteArray {
        val barrOutStream = ByteArrayOutputStream()
        // Quality 100 is the maximum for lossy formats; lossless formats such as PNG ignore it.
        bitmap.compress(format, 100, barrOutStream)
        return barrOutStream.toByteArray()
    }

    /**
     * Gating function to check that the supplied byte array is of a valid image format. This check requires that the
     * array actually contains a complete image.
     */
    fun imageIsValid(byteArray: ByteArray): Boolean {

        // An empty array is rejected before decoding.
        if (byteArray.isEmpty()) {
            return false
        }
        var bitmap: Bitmap?
        try {
            // decodeByteArray returns null when the bytes can't be decoded; a null result and an
            // IllegalArgumentException both count as invalid.
            bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
        } catch (e: IllegalArgumentException) {
            return false
        }
        return bitmap != null
    }

    /**
     * Scales down a bitmap to ~a certain pixel count
     * @component the bitmap to scale
     * @width Width
     * @height Height
     * @keepAspect Keep aspect ratio
     * @filter Quality filter
     */
    fun scaleDownBitmap(bitmap: Bitmap,
                        width: Int,
                        height: Int,
                        keepAspect: Boolean = true,
                        filter: Boolean = false): Bitmap {

        // The smaller factor makes both sides fit the box, e.g. 400x200 into 100x100 gives ratio
        // 0.25 and 100x50.
        val ratio: Float = if (keepAspect) {
            Math.min(
                    width.toFloat() / bitmap.getWidth(),
                    height.toFloat() / bitmap.getHeight())
        } else 1.0f
        val newWidth = if (keepAspect) Math.round(bitmap.width * ratio) else width
        val newHeight = if (keepAspect) Math.round(bitmap.height * ratio) else height
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, filter)
    }

}
