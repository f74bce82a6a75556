/*
 * Inflates the QR payment layout into this ConstraintLayout and exposes its child views as public
 * properties for callers to fill and wire.
 */
package com.callabex.commonuilib.screens.payment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.databinding.QrPayViewBinding

class QrPaymentScreen constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
) : ConstraintLayout(context, attributeSet) {

    /**
     * Attached to this view on inflate; the view properties below read it, so it must be declared
     * first.
     */
    val binding: QrPayViewBinding = QrPayViewBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    val toolbar = binding.toolbar

    val title = binding.title

    val amount = binding.amount

    val cancelButton = binding.cancelButton

    val actionText = binding.scanToPay

    val qrCode = binding.qrcode

}
