/*
 * Amount view showing a symbol, a formatted amount, a title and a history line that can be added
 * to. setValue refuses values above maxValue, formats the rest and passes the symbol plus the text
 * to the single change listener. setSymbol notifies the same listener and also stores the symbol
 * in the global GLConfig.uiCurrency.
 */
package com.callabex.commonuilib.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.AmountDueBinding
import com.callabex.commonuilib.helpers.GLConfig
import com.callabex.commonuilib.textwatcher.AmountTextWatcher
import com.callabex.commonuilib.utils.Utils
import com.google.android.material.snackbar.Snackbar
import androidx.constraintlayout.widget.ConstraintLayout

class AmountDue(context: Context, attributeSet: AttributeSet? = null) :
    ConstraintLayout(context, attributeSet) {

    private var onAmountChangeListener: ((String) -> Unit)? = null
    private val binding = AmountDueBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Upper bound checked by setValue: a value equal to it is accepted and only strictly larger
     * values are refused.
     */
    private var maxValue = Utils.MAX_VALUE

    init {
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.AmountDue)
        val title = typedArray.getString(R.styleable.AmountDue_amountTitle)
        if (title != null) {
            setTitle(title)
        }
        typedArray.recycle()
    }

    fun setTitle(text: String) {
        binding.title.text = text
    }

    fun isTitleVisible(isVisible: Boolean) {
        binding.title.visibility = if (isVisible) VISIBLE else GONE
    }

    fun setSymbol(symbol: String) {
        // The listener fires before the symbol view changes, with the new symbol joined directly
        // to the current amount text.
        onAmountChangeListener?.invoke(symbol + binding.value.text)
        binding.symbol.text = symbol
        GLConfig.uiCurrency = symbol
    }

    fun setValue(value: Long): Boolean {
        // With maxValue 1000, setValue(1000) goes ahead, while setValue(1001) shows the snackbar,
        // returns false and leaves the field unchanged.
        if (value > maxValue) {
            Snackbar.make(this, "Maximum value exceeded! $value", Snackbar.LENGTH_SHORT).show()
            return false
        }
        val formattedText = AmountTextWatcher.getThousandFormattedLong(value)
        binding.value.setText(formattedText)
        val symbol = binding.symbol.text
        onAmountChangeListener?.invoke(symbol.toString() + formattedText)
        return true
    }

    fun setOnAmountChangeListener(l: (String) -> Unit) {
        onAmountChangeListener = l
    }

    fun addToHistoryLabel(value: String) {
        binding.historyLabel.text = "${binding.historyLabel.text}$value"
    }

    fun getHistoryLabel(): String {
        return binding.historyLabel.text.toString()
    }

    fun resetHistoryLabel() {
        binding.historyLabel.text = ""
    }

    /**
     * Empty or null text maps to "0"; otherwise the formatted display text is returned as it
     * stands, not as a number.
     */
    fun getValue(): String {
        if (binding.value.text.isNullOrEmpty()) {
            return "0"
        }
        return binding.value.text.toString()
    }

    /**
     * Affects only later setValue calls; an amount already on screen is not checked again.
     */
    fun setMaxValue(maxValue: Long) {
        this.maxValue = maxValue
    }

    fun hideHistoryForCalcAndReduceTopMargin() {
        binding.historyLabel.visibility = GONE
        binding.title.visibility = GONE
    }
}
