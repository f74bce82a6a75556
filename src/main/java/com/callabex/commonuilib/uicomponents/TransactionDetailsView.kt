/*
 * A compound view that inflates the transaction details layout into itself and lets callers fill
 * its rows with text: date, card details, app ID, tax reference and RNN. Each setter writes
 * straight to one bound row, so the setters can be called in any order.
 */
package com.callabex.commonuilib.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.TransactionDetailsBinding

class TransactionDetailsView(context: Context, attributeSet: AttributeSet? = null): ConstraintLayout(context, attributeSet){
    /**
     * Inflating with attachToRoot true makes this view the parent of the bound rows, and the
     * binding exists before the init block runs.
     */
    private val binding: TransactionDetailsBinding = TransactionDetailsBinding.inflate(LayoutInflater.from(context), this, true)
    init {
        val typedArray = context.obtainStyledAttributes(
            attributeSet,
            R.styleable.TransactionDetailsView
        )
        typedArray.getString(R.styleable.TransactionDetailsView_transactionDetailsDesc)
        // The styled attributes go back to the system here, so the array must not be read after
        // this line.
        typedArray.recycle()
    }
    fun setTransactionDate(value: String) {
        binding.date.setValue(value)
    }
    /**
     * When no title is passed, it falls back to the card_details string, so a call with only a
     * value also resets any custom title.
     */
    fun setCardDetails(value: String, title: String = resources.getString(R.string.card_details)) {
        binding.cardDetail.setValue(value)
        binding.cardDetail.setTitle(title)
    }
    fun setAppIDText(value: String) {
         binding.tvAppId.setValue(value)
    }
    fun setTransactionTaxReference(value: String) {
        binding.taxReference.setValue(value)
    }
    fun changeAppIDTextAndValue(title: String, value: String) {
        binding.tvAppId.setTitle(title)
        binding.tvAppId.setValue(value)
    }
    /**
     * GONE frees the row's space in the layout, and nothing in this class makes the row visible
     * again.
     */
    fun hideTransactionTaxReference() {
        binding.taxReference.visibility = View.GONE
    }
    fun setTransactionRNN(value: String) = binding.rnnDetail.setValue(value)
}
