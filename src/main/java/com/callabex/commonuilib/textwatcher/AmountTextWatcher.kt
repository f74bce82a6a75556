package com.callabex.commonuilib.textwatcher

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.util.Locale

/**
 * Keeps an amount field formatted as the user types: the digits are read as minor units and shown
 * with the currency symbol, e.g. typing 1, 2, 3, 4, 5 gives "€123.45". Clearing every digit
 * empties the field.
 */
class AmountTextWatcher(
    private val editText: EditText,
    private val valueChangedListener: ValueChangedListener?,
    private val currencySymbol: String,
) : TextWatcher {

    constructor(editText: EditText, currencySymbol: String) : this(editText, null, currencySymbol)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val amount = s.toString().filter { it.isDigit() }.toLongOrNull()
        val formatted = if (amount == null) "" else currencySymbol + getThousandFormattedLong(amount)
        if (formatted != s.toString()) {
            // Removed while rewriting the text, so the rewrite does not come back here.
            editText.removeTextChangedListener(this)
            editText.setText(formatted)
            editText.setSelection(formatted.length)
            editText.addTextChangedListener(this)
        }
        valueChangedListener?.valueChanged(formatted.isNotEmpty())
    }

    fun setHint(hint: String) {
        editText.hint = hint
    }

    fun isEmpty(): Boolean = editText.text.isNullOrEmpty()

    fun text(): String = editText.text.toString()

    /**
     * The amount in minor units, or null when the field holds no digits.
     */
    fun amountInLong(): Long? = text().filter { it.isDigit() }.toLongOrNull()

    /**
     * The amount in major units as text, e.g. "12.5" for 1250.
     */
    fun amountInDouble(): String = ((amountInLong() ?: 0L) / 100.0).toString()

    companion object {
        /**
         * Minor units with two decimals and comma thousands separators, without a currency
         * symbol: 123456789 gives "1,234,567.89".
         */
        fun getThousandFormattedLong(input: Long, currencySymbol: String = ""): String =
            currencySymbol + String.format(Locale.ENGLISH, "%,.2f", input / 100.0)
    }
}
