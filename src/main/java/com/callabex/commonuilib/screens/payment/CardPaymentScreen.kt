/*
 * Shows the card and QR payment screen. It inflates its layout and exposes its main child views as
 * public properties, so callers can also change them directly. Its methods choose which payment
 * method layout is visible, set the prompt text and animation image, and pass sale, cashback and
 * retry state down to the NetworkStatusWithAmount header. Each show or hide method sets visibility
 * on a fixed set of views, so the final look depends on which ones ran and in what order.
 */
package com.callabex.commonuilib.screens.payment

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.callabex.commonuilib.databinding.CardPayViewBinding
import com.callabex.commonuilib.helpers.GLConfig
import com.callabex.commonuilib.uicomponents.NetworkStatusWithAmount
import com.callabex.commonuilib.uicomponents.RoundedButton
import com.callabex.commonuilib.uicomponents.Toolbar
import com.google.android.material.textview.MaterialTextView

class CardPaymentScreen constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
) : ConstraintLayout(context, attributeSet) {
    private val binding = CardPayViewBinding.inflate(LayoutInflater.from(context), this, true)

    val toolbar: Toolbar = binding.toolbar
    val cardView: LottieAnimationView = binding.animationView
    val cancelButton: RoundedButton = binding.cancelButton
    val actionText: MaterialTextView = binding.actionText
    val networkStatusWithAmount: NetworkStatusWithAmount = binding.networkStatus
    val moreOptionButton: RoundedButton = binding.moreOptionButton
    val cardTextView: View = binding.cardText

    fun setTextAndImage(image: Int, messageString: SpannableStringBuilder){
        // Glide loads the drawable resource id into the Lottie view as a plain image, and
        // Glide.with(this) ties the request to the fragment or activity hosting this view.
        Glide.with(this).load(image).into(cardView)
        actionText.text =  messageString
    }

    fun amountSet(formatAmountText: Long) {
            binding.networkStatus.setAmountValue(formatAmountText)
    }

    fun setAmountForCashback(
        saleAmount: String,
        cashBackAmount: String
    ) {
        // Both strings must be whole-number text such as "1500". Text like "15.00", an empty
        // string or a value beyond the Long range makes toLong throw NumberFormatException before
        // the header is touched.
        networkStatusWithAmount.setSaleAndCashbackAmount(
            GLConfig.uiCurrency,
            saleAmount.toLong(),
            cashBackAmount.toLong()
        )
    }

    /**
     * Hides the QR views and sets cardMethodLayout visible, so the card layout shows again
     * after showOnlyQR.
     */
    fun showOnlyCardPayment(){
        binding.cardMethodLayout.visibility = View.VISIBLE
        binding.qrMethodLayout.visibility = View.GONE
        binding.or.visibility = View.GONE
    }
    /**
     * Does the reverse of showOnlyCardPayment: the card layout and divider are hidden and the QR
     * layout is shown.
     */
    fun showOnlyQR(){
        binding.cardMethodLayout.visibility = View.GONE
        binding.or.visibility = View.GONE
        binding.qrMethodLayout.visibility = View.VISIBLE
    }

    fun hideBothPaymentModes(){
        // Hides the animation, the divider and the QR widgets one by one instead of the two method
        // layouts. Neither showOnly method restores these four views.
        binding.animationView.visibility = View.GONE
        binding.or.visibility = View.GONE
        binding.scanToPay.visibility = View.GONE
        binding.qrcode.visibility = View.GONE
        setTitleText("Please enable a payment option from settings")
    }

    fun validateRetryVisibility(isRestarting: Boolean) {
        networkStatusWithAmount.validateRetryVisibility(isRestarting)
    }

    fun setTitleText(value: String){
        binding.actionText.text = value
    }


}
