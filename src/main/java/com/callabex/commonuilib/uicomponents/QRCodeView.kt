/*
 * Shows a title above an image view that holds a QR code. The three setQrCode overloads take a
 * bitmap, a drawable or a URI, and each one replaces whatever image was shown before. The class
 * only shows the image it is given.
 */
package com.callabex.commonuilib.uicomponents

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.databinding.QrCodeViewBinding

class QRCodeView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    ConstraintLayout(context, attributeSet) {

    private val binding =
        QrCodeViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setTitle(title: String) {
        binding.title.text = title
    }

    fun setQrCode(bitmap: Bitmap) {
        binding.qrcode.setImageBitmap(bitmap)
    }

    fun setQrCode(drawable: Drawable) {
        binding.qrcode.setImageDrawable(drawable)
    }

    fun setQrCode(uri: Uri) {
        binding.qrcode.setImageURI(uri)
    }
}
