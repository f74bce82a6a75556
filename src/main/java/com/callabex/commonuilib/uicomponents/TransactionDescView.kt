/*
 * Block of rows for date, description, card details, name on card, status, transaction id and
 * authorisation, inflated from a layout. Each setter passes its string to one row's setValue. The
 * name on card and authorisation rows can be hidden on their own, and false sets them to GONE, so
 * they take no space in the layout.
 */
package com.callabex.commonuilib.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.TransactionDescViewBinding

class TransactionDescView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {
    private val binding: TransactionDescViewBinding
    init {
        binding = TransactionDescViewBinding.inflate(LayoutInflater.from(context),this,true)
        context.obtainStyledAttributes(attributeSet, R.styleable.TransactionDescView).apply {
            getString(R.styleable.TransactionDescView_transactionDesc)?.let {  }
        }.recycle()
    }
    fun setTransactionDate(value:String){
        binding.date.setValue(value)
    }

    fun setTransactionDescription(value:String){
        binding.description.setValue(value)
    }

    fun setCardDetails(value:String){
        binding.cardDetail.setValue(value)
    }

    fun setNameOnCard(value:String){
        binding.nameOnCard.setValue(value)
    }

    /**
     * A hidden row keeps the value it was last given, so showing it again brings back the old
     * text.
     */
    fun isNameOnCardAvailable(isAvailable:Boolean){
        binding.nameOnCard.visibility = if(isAvailable) VISIBLE else GONE

    }

    fun setStatusText(value:String){
        binding.tvStatus.setValue(value)
    }

    fun setTransactionIdText(value:String){
        binding.tvTransactionId.setValue(value)
    }

    fun setAuthorisationText(value: String){
        binding.tvAuthorisation.setValue(value)
    }

    /**
     * This writes the same row as setAuthorisationText.
     */
    fun isApprovedSetAuthorisation(value: String){
        binding.tvAuthorisation.setValue(value)
    }

    fun authorizationVisibility(visibility:Boolean){
        binding.tvAuthorisation.visibility = if(visibility) VISIBLE else GONE
    }
}
