/*
 * A bar showing sale and tip amounts prefixed with the GLConfig currency string, plus a table
 * button that shows either a placeholder image or a table number. Taps on the table button are
 * forwarded as ClickEvent.TableLayoutClick to the one listener registered through
 * setOnClickEventListener. Taps made before a listener is registered are ignored.
 */
package com.callabex.commonuilib.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.TipBarBinding
import com.callabex.commonuilib.helpers.GLConfig

class Tipbar(context: Context, attributeSet: AttributeSet? = null) :ConstraintLayout(context, attributeSet){

    private val binding = TipBarBinding.inflate(LayoutInflater.from(context),this,true)

    /**
     * Holds one listener only; each setOnClickEventListener call replaces the previous one.
     */
    private var eventListener: ((ClickEvent) -> Unit)? = null


    init {
        binding.tableImgLayout.setOnClickListener{
            eventListener?.invoke(ClickEvent.TableLayoutClick)
        }
    }

    sealed class ClickEvent{
        object TableLayoutClick: ClickEvent()
    }

    public fun removeBorder(){
        // Resource id 0 clears the background entirely.
        binding.tableImgLayout.setBackgroundResource(0)
    }
    public fun setSaleAmount(saleAmount:String){
        // A leading space comes before the currency here, which the tip amount does not get.
        binding.saleAmountTextView.text=" "+GLConfig.uiCurrency+saleAmount
    }
    public fun setTipAmount(tipAmount:String){
        binding.tipAmountTextView.text = GLConfig.uiCurrency+tipAmount
    }

    /**
     * Returns the content of tipTextView, not the value from setTipAmount, which goes to
     * tipAmountTextView.
     */
    public fun getTip():String{
        return binding.tipTextView.text.toString()
    }

    public fun addTableNumber(value:String){
        // An empty value shows the image and hides the number, so its "+" text stays out of view.
        if(value.isEmpty()){
            binding.tableNumber.text="+"
            binding.image.visibility = View.VISIBLE
            binding.tableNumber.visibility=View.GONE
        }else {
           // A single character is zero-padded, so "5" becomes "05", while "12" or "123" is shown
           // unchanged.
           if (value.length < 2) {
                binding.tableNumber.text = "0$value"
            } else {
               binding.tableNumber.text = value
           }
            binding.image.visibility = View.GONE
            binding.tableNumber.visibility=View.VISIBLE
        }
    }

    public fun isVisibleTableButton(visible:Boolean){
        binding.tableImgLayout.visibility = if(visible) View.VISIBLE else View.GONE
    }

    public fun setOnClickEventListener(clickEvent: (ClickEvent) -> Unit){
        eventListener = clickEvent
    }

    public fun isTableLayoutWithoutStroke(withoutStroke: Boolean) {
        if(withoutStroke)
            binding.tableImgLayout.background = ContextCompat.getDrawable(context,R.drawable.bg_toolbar_color_rectangle)
        else
            binding.tableImgLayout.background = ContextCompat.getDrawable(context,R.drawable.bg_rectangle_with_only_stroke)
    }

}
