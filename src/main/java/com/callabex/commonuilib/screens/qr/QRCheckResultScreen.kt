/*
 * Shows the outcome of a QR payment check: it inflates its own layout, turns a raw status string
 * into a capitalized label and a pending, approved or declined icon, and fills optional detail
 * rows. All four buttons report taps through one ClickEvent listener kept in a shared field, so
 * the host registers that listener and then drives the view through setters.
 */
package com.callabex.commonuilib.screens.qr

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.FragmentQRCheckResultScreenBinding
import java.util.Locale

class QRCheckResultScreen(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * ConstraintLayout itself, and every other member reaches them through this binding.
     */
    private val binding = FragmentQRCheckResultScreenBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )
    val networkStatusWithAmount = binding.networkStatus

    /**
     * Single nullable listener shared by all four button handlers; taps made before
     * setOnEventClickedListener are dropped, and a later call replaces the earlier listener.
     */
    private var eventListener: ((ClickEvent) -> Unit)? = null

    init {
        binding.closeButton.setOnClickListener {
            eventListener?.invoke(ClickEvent.CloseButton)
        }

        binding.showQrBtn.setOnClickListener {
            eventListener?.invoke(ClickEvent.ShowQRButton)
        }

        binding.checkResultBtn.setOnClickListener {
            eventListener?.invoke(ClickEvent.CheckResultButton)
        }
        binding.printButton.setOnClickListener {
            eventListener?.invoke(ClickEvent.PrintButton)
        }
    }

    fun isVisibleCheckResultButton(status: Boolean) {
        binding.checkResultBtn.isVisible = status
    }

    fun isVisibleShowQRButton(status: Boolean) {
        binding.showQrBtn.isVisible = status
    }


    /**
     * The label comes from getStatus, while the icon is chosen from the raw text compared ignoring
     * case. For example, "completed" with fromPjn false gives the label "Completed" and the
     * approved icon; "succeeded" with fromPjn true gives "APPROVED", which replaceFirstChar leaves
     * unchanged, and the approved icon; any status not listed gets the declined icon.
     */
    fun setResult(text: String, fromPjn: Boolean) {
        binding.resultText.text = getStatus(text, fromPjn).replaceFirstChar { it.uppercase(Locale.ROOT) }

        if (text.equals("requires_customer_action", ignoreCase = true) || text.equals("initiated", ignoreCase = true) || text.equals("processing", ignoreCase = true)) {
            binding.resultIcon.setImageDrawable(
                AppCompatResources.getDrawable(
                    context,
                    R.drawable.img_pending
                )
            )
        } else if (text.equals("succeeded", ignoreCase = true) || text.equals("completed", ignoreCase = true)) {
            binding.resultIcon.setImageDrawable(
                AppCompatResources.getDrawable(
                    context,
                    R.drawable.img_approved
                )
            )
        } else {
            binding.resultIcon.setImageDrawable(
                AppCompatResources.getDrawable(
                    context,
                    R.drawable.img_declined
                )
            )
        }

    }

    /**
     * Matches exact, case-sensitive strings. Without fromPjn, five known statuses pass through as
     * given and anything else becomes defaultText; with fromPjn, only "succeeded" and
     * "requires_customer_action" map to APPROVED and PENDING. For example, "expired" gives
     * "expired" when fromPjn is false but "DECLINED" when it is true.
     */
    fun getStatus(
        input: String,
        fromPjn: Boolean,
        defaultText: String = "DECLINED"
    ): String {

        val status: String = if (!fromPjn) {
            when (input) {

                "completed", "expired", "initiated", "processing", "cancelled" -> input
                else -> defaultText
            }
        } else {
            if(input == "succeeded") "APPROVED" else{
                if(input == "requires_customer_action") "PENDING" else defaultText
            }
        }
        return status
    }

    fun isVisibleLinkDetailView(status: Boolean) {
        binding.linkDetailView.isVisible = status
    }

    /**
     * An empty string hides both the order-id row and its divider; any other text fills the row
     * and shows both.
     */
    fun setDetailOrderId(text: String) {
        if (text.isEmpty()) {
            binding.tvOrderId.isVisible = false
            binding.orderIdDivider.isVisible = false
        } else {
            binding.tvOrderId.setValue(text)
            binding.tvOrderId.isVisible = true
            binding.orderIdDivider.isVisible = true
        }

    }

    fun setDetailDate(text: String) {
        binding.date.setValue(text)
    }

    fun setDetailPaymentMethod(text: String) {
        if (text.isEmpty()) {
            binding.paymentMethod.isVisible = false
            binding.paymentMethodDivider.isVisible = false
        } else {
            binding.paymentMethod.setValue(text)
            binding.paymentMethod.isVisible = true
            binding.paymentMethodDivider.isVisible = true
        }
    }

    fun setCloseBtnText(text: String) {
        binding.closeButton.text = text
    }

    fun isReceiptEnabled(status: Boolean) {
        binding.printButton.isVisible = status
    }

    fun setDetailLinkId(text: String, infoId: String = "Link ID") {
        binding.tvLinkId.setValue(text)
        binding.tvLinkId.setTitle(infoId)

    }


    fun setOnEventClickedListener(eventListener: (ClickEvent) -> Unit) {
        this.eventListener = eventListener


    }

    sealed class ClickEvent {
        object CloseButton : ClickEvent()
        object ShowQRButton : ClickEvent()
        object CheckResultButton : ClickEvent()
        object PrintButton : ClickEvent()
    }

}
