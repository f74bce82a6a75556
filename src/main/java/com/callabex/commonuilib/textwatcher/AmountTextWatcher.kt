package com.callabex.commonuilib.textwatcher

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.callabex.common.utils.FormattingUtils
import java.util.Locale

/**
 * Amount entry in cents: every digit typed shifts in from the right ("1", "2", "3" shows 1.23 after
 * the currency symbol), and the field keeps the thousand-separated text. The listener hears whether
 * the field has content.
 */
class AmountTextWatcher(
    private val editText: EditText,
    private val valueChangedListener: ValueChangedListener?,
    private val currencySymbol: String
) : TextWatcher {

    constructor(editText: EditText, currencySymbol: String) : this(editText, null, currencySymbol)

    private var amount = 0L
    private var isFormatting = false

    fun setHint(hint: String) {
        editText.hint = hint
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (isFormatting) return
        // At most 12 digits, so the cents always fit in a Long.
        val digits = s.toString().filter { it.isDigit() }.trimStart('0').take(12)
        amount = if (digits.isEmpty()) 0L else digits.toLong()
        val formatted = if (digits.isEmpty()) "" else getThousandFormattedLong(amount, currencySymbol)
        isFormatting = true
        editText.setText(formatted)
        editText.setSelection(formatted.length)
        isFormatting = false
        valueChangedListener?.valueChanged(formatted.isNotEmpty())
    }

    fun isEmpty(): Boolean = editText.text.isNullOrEmpty()

    fun text(): String = editText.text.toString()

    /**
     * The entered amount in cents, or null while the field is empty.
     */
    fun amountInLong(): Long? = if (isEmpty()) null else amount

    /**
     * The entered amount in currency units with two decimals, e.g. "12.34".
     */
    fun amountInDouble(): String = String.format(Locale.ENGLISH, "%.2f", amount / 100.0)

    companion object {
        /**
         * Cents as text with a space every three digits: 123456 gives "1 234.56" (after the symbol
         * when one is given).
         */
        fun getThousandFormattedLong(input: Long, currencySymbol: String = ""): String =
            FormattingUtils.getThousandFormattedLong(input, currencySymbol)
    }
}
