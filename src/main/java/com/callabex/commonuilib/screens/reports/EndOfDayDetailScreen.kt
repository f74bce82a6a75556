/*
 * Shows the details of one end-of-day report. Callers push preformatted strings into the inflated
 * layout through setters, and close and print taps reach one listener as ClickEvent values. Apart
 * from the "Total sales: " prefix, the setters copy text into views unchanged.
 */
package com.callabex.commonuilib.screens.reports

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.databinding.EndOfDayDetailScreenBinding

class EndOfDayDetailScreen @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null): ConstraintLayout(context, attributeSet) {
    private var onClickEvent: ((ClickEvent) -> Unit)? = null
    /**
     * Inflating with attachToParent true makes the layout's views children of this
     * ConstraintLayout. The handlers read onClickEvent only when tapped, so a listener set after
     * construction still receives taps.
     */
    private val binding = EndOfDayDetailScreenBinding.inflate(LayoutInflater.from(context),this ,true).apply {
        btnClose.setOnClickListener {
            onClickEvent?.invoke(ClickEvent.CancelClick)
        }
        btnPrint.setOnClickListener {
            onClickEvent?.invoke(ClickEvent.PrintClick)
        }
    }

    /**
     * Replaces any earlier listener; taps made before the first call are dropped.
     */
    fun setOnClickEventListener(listener: ((ClickEvent) -> Unit)){
        this.onClickEvent = listener
    }

    fun setMerchantName(value: String){
        binding.tvTerminalName.text = value
    }
    fun setFriendlyName(value: String){
        binding.tvFriendlyName.text = value
    }

    fun setUpperHeader(header: String){
        binding.tvHead.setHeaderText(header)
    }

    fun setTotalSales(value: String){
        // For value "12.50", the view shows "Total sales: 12.50".
        binding.tvTotalSales.text = "Total sales: $value"
    }

    fun setFromDate(value: String){
        binding.startDate.setValue(value)
    }
    fun setToDate(value: String){
        binding.toDate.setValue(value)
    }

    fun setRefund(value: String){
        binding.refunds.setValue(value)
    }

    fun setSales(value: String){
        binding.sales.setValue(value)
    }
    fun setSaleWithCashback(value: String){
        binding.salesWithCashback.setValue(value)
    }
    fun setVoid(value: String){
        binding.voidSale.setValue(value)
    }

    /**
     * Being sealed lets a when over ClickEvent be exhaustive without an else branch.
     */
    sealed class ClickEvent{
        object CancelClick: ClickEvent()
        object PrintClick: ClickEvent()
    }
}
