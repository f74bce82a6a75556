/*
 * Smaller variant with only the status, transaction id and authorisation rows, each set by passing
 * a string to that row's setValue. Hiding the authorisation row uses GONE, so it takes no space,
 * and it keeps its last value while hidden.
 */
package com.callabex.commonuilib.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.TransactionDescView2Binding

class TransactionDescView2 @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {
    private val binding: TransactionDescView2Binding

    init {
        binding = TransactionDescView2Binding.inflate(LayoutInflater.from(context),this,true)
        context.obtainStyledAttributes(attributeSet, R.styleable.TransactionDescView2).apply {
            getString(R.styleable.TransactionDescView2_transactionDesc2)?.let {  }
        }.recycle()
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
     * This has the same effect as setAuthorisationText, since both write tvAuthorisation.
     */
    fun isApprovedSetAuthorisation(value: String){
        binding.tvAuthorisation.setValue(value)
    }

    fun authorizationVisibility(visibility:Boolean){
        binding.tvAuthorisation.visibility = if(visibility) VISIBLE else GONE
    }
}
