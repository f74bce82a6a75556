/*
 * A compound ConstraintLayout that shows network status, an amount with its currency symbol, a
 * sale and cashback summary, a tip bar, a table number and transaction limits, and sends every
 * button click to one ClickEvent callback. Callers register callbacks with setOnClickListener and
 * setOnAmountChangeListener. setAmountValue checks a value against maxValue and, if it passes,
 * shows the formatted amount and passes symbol plus amount to the amount callback.
 * setMaxAndRemainingLimit has to run before setSeekbarInfo, because maxLimit and remaining start
 * at zero. The table number, the table button's visibility and its background are all copied to
 * the tip bar as well.
 */
package com.callabex.commonuilib.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.NetworkStatusWithAmountBinding
import com.callabex.commonuilib.helpers.GLConfig
import com.callabex.commonuilib.textwatcher.AmountTextWatcher
import com.callabex.commonuilib.utils.Utils
import com.google.android.material.snackbar.Snackbar

class NetworkStatusWithAmount @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) :
    ConstraintLayout(context, attributeSet) {

    /**
     * attachToRoot is true, so the inflated views become children of this layout and need no
     * addView call.
     */
    private val binding: NetworkStatusWithAmountBinding =
        NetworkStatusWithAmountBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Child views exposed so callers can set them up directly, without going through this class.
     */
    val networkStatus = binding.networkStatus
    val transactionLimit = binding.transactionLimits
    val tipbar = binding.tipBar
    /**
     * The upper bound used by setAmountValue; it stays at Utils.MAX_VALUE until setMaxValue is
     * called.
     */
    private var maxValue: Long = Utils.MAX_VALUE
    /**
     * Receives the currency symbol joined to the shown amount text, from setAmountValue and
     * setAmountSymbol.
     */
    private var onAmountChangeListener: ((String) -> Unit)? = null
    private var onClickListener: ((ClickEvent) -> Unit)? = null
    /**
     * Set only by setMaxAndRemainingLimit and read by setSeekbarInfo; both this and maxLimit start
     * at zero.
     */
    protected var remaining="0".toLong()
    protected var maxLimit="0".toLong()

    init {
        // Only amountTitle is read from the AmountDue attributes, and the TypedArray is recycled
        // once it is read.
        val res = context.obtainStyledAttributes(attributeSet, R.styleable.AmountDue)
        res.getString(R.styleable.AmountDue_amountTitle)?.let {
            setAmountTitle(it)
        }
        res.recycle()

        // Each button maps to one ClickEvent; a click that comes before setOnClickListener finds a
        // null callback and is dropped.
        binding.cashBackImgLayout.setOnClickListener {
            onClickListener?.invoke(ClickEvent.SaleWithCashbackButton)
        }
        binding.transactionLimits.clickArea.setOnClickListener {
            onClickListener?.invoke(ClickEvent.LimitsClicked)
        }

        binding.tipImgLayout.setOnClickListener {
            onClickListener?.invoke(ClickEvent.SaleWithTipButton)
        }

        binding.tableImgLayout.setOnClickListener {
            onClickListener?.invoke(ClickEvent.AddTableButton)
        }

        // Every tip bar click event is reported as a table button click
        tipbar.setOnClickEventListener {
            onClickListener?.invoke(ClickEvent.AddTableButton)
        }

        binding.btnQr.setOnClickListener {
            onClickListener?.invoke(ClickEvent.QRButton)
        }
    }

    fun setNetworkStatusTitle(title: String) {
        binding.networkStatus.setTitle(title)
    }

    fun setNetworkStatus(value: Int) {
        binding.networkStatus.setNetworkStatus(value)
    }

    fun setSaleAndCashbackAmount(symbol: String, sale: Long, cashback: Long) {
        binding.layoutSummary.visibility = View.VISIBLE
        // The symbol is put directly in front of the number, with no space between them.
        binding.tvSale.text = symbol + AmountTextWatcher.getThousandFormattedLong(sale)
        binding.tvCashback.text = symbol + AmountTextWatcher.getThousandFormattedLong(cashback)
    }

    fun setSaleAndTipAmount(sale: Long, tip: Long) {
        binding.tipBar.apply {
            visibility = View.VISIBLE
            // The tip bar gets the formatted numbers without a currency symbol, unlike
            // setSaleAndCashbackAmount.
            setSaleAmount(AmountTextWatcher.getThousandFormattedLong(sale))
            setTipAmount(AmountTextWatcher.getThousandFormattedLong(tip))
        }
    }

    fun hideSaleAndCashbackAmount() {
        binding.layoutSummary.visibility = View.GONE
    }

    /**
     * Toggles the same amountLayout as isAmountFieldVisible, so the two calls have the same
     * effect.
     */
    fun isAmountLayoutVisible(status: Boolean) {
        binding.amountLayout.visibility = if (status) View.VISIBLE else View.GONE
    }

    fun setCashbackAmount(symbol: String, cashback: String) {
        binding.tvCashback.text = symbol + cashback
    }

    fun setTipAmount(tip: String) {
        binding.tipBar.setTipAmount(tip)
    }

    fun getCashbackAmount(): String {
        return binding.tvCashback.text.toString()
    }

    fun getSale(): String {
        return binding.tvSale.text.toString()
    }

    /**
     * Sets the text exactly as given; getCashbackAmount returns whatever is shown, including a
     * symbol if the other overload added one.
     */
    fun setCashbackAmount(cashback: String) {
        binding.tvCashback.text = cashback
    }

    fun isAmountTitleVisible(status: Boolean) {
        binding.amountTitle.visibility = if (status) View.VISIBLE else View.GONE

    }

    fun setAmountTitle(text: String) {
        binding.amountTitle.visibility = View.VISIBLE
        binding.amountTitle.text = text
    }

    fun isNetworkTitleVisible(status: Boolean) {
        binding.networkStatus.isNetworkTitleVisible(status)
    }

    fun setAmountSymbol(symbol: String) {
        // The callback gets the new symbol with the current value text before the symbol label
        // changes; the symbol is also stored in the shared GLConfig.uiCurrency.
        onAmountChangeListener?.let { it(symbol + binding.value.text) }
        binding.amountSymbol.text = symbol
        GLConfig.uiCurrency = symbol
    }

    fun isCashBackButtonVisible(status: Boolean) {
        binding.cashBackImgLayout.visibility = if (status) View.VISIBLE else View.GONE

    }

    fun isTipButtonVisible(status: Boolean) {
        binding.tipImgLayout.visibility = if (status) View.VISIBLE else View.GONE
    }

    /**
     * When true, the button gets the bg_sel background and a white icon; when false, a stroke-only
     * background and a colorSecondary icon.
     */
    fun isSetCashBackButtonDrawable(status: Boolean) {
        if (status) {
            binding.cashBackImgLayout.background =
                ContextCompat.getDrawable(context, R.drawable.bg_sel)
            binding.cashBackImg.setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
        } else {
            binding.cashBackImgLayout.background =
                ContextCompat.getDrawable(context, R.drawable.bg_rectangle_with_only_stroke)
            binding.cashBackImg.setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.colorSecondary
                )
            )
        }
    }

    fun isSetTipButtonDrawable(status: Boolean) {
        if (status) {
            binding.tipImgLayout.background =
                ContextCompat.getDrawable(context, R.drawable.bg_sel)
            binding.tipImg.setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
        } else {
            binding.tipImgLayout.background =
                ContextCompat.getDrawable(context, R.drawable.bg_rectangle_with_only_stroke)
            binding.tipImg.setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.colorSecondary
                )
            )
        }
    }

    /**
     * A value equal to maxValue is accepted; with maxValue 1000, a value of 1001 shows a snackbar,
     * returns false and leaves the shown amount as it was.
     */
    fun setAmountValue(value: Long): Boolean {
        if (value > maxValue) {
            Snackbar.make(this, "Maximum value exceeded! " + value, Snackbar.LENGTH_SHORT).show()
            return false
        } else {
            val symbol = binding.amountSymbol.text
            val amount = AmountTextWatcher.getThousandFormattedLong(value)
            binding.value.text = amount
            // The symbol is read from the label, so the callback sees whatever setAmountSymbol set
            // last.
            onAmountChangeListener?.let { it(symbol.toString() + amount) }
            return true
        }
    }

    fun setOnAmountChangeListener(onAmountChangeListener: (String) -> Unit) {
        this.onAmountChangeListener = onAmountChangeListener
    }

    /**
     * Appends with no separator, so the text keeps growing until resetHistoryLabel clears it.
     */
    fun addToHistoryLabel(value: String) {
        binding.amountHistoryLabel.text = binding.amountHistoryLabel.text.toString() + value
    }

    fun getHistoryLabel(): String {
        return binding.amountHistoryLabel.text.toString()
    }

    fun resetHistoryLabel() {
        binding.amountHistoryLabel.text = ""
    }

    /**
     * Gives "0" for null or empty text; otherwise it returns the thousand-formatted text as shown,
     * not a bare number.
     */
    fun getValue(): String {
        if (binding.value.text == null || (binding.value.text!!.length == 0)) return "0"
        return binding.value.text.toString()
    }

    fun setMaxValue(maxValue: Long) {
        this.maxValue = maxValue
    }

    fun hideHistoryForCalcAndReduceTopMargin() {
        binding.amountHistoryLabel.visibility = View.GONE
    }

    fun isAmountFieldVisible(status: Boolean) {
        binding.amountLayout.visibility = if (status) View.VISIBLE else View.GONE
    }

    fun validateRetryVisibility(status: Boolean) {
        binding.networkStatus.validateRetryVisibility(status)
    }

    fun setOnClickListener(onClickListener: (ClickEvent) -> Unit) {
        this.onClickListener = onClickListener
    }

    /**
     * Acts only when status is true; false leaves both views as they were.
     */
    fun isLimitsAllowed(status: Boolean) {
        if (status) {
            binding.cashBackImgLayout.visibility = View.GONE
            binding.transactionLimits.visibility = View.VISIBLE
        }
    }

    fun setSeekbarInfo(value: Long) {
        // Passes the maximum, the amount already used (maxLimit - remaining) and the current
        // value. With maxLimit 5000, remaining 3000 and value 1200, used is 2000 and the label is
        // formatted from 1800. A value above remaining makes that limit negative.
        transactionLimit.setLimitDetails(maxLimit, maxLimit - remaining, value)
        val limit = (remaining - value)
        transactionLimit.setLimitText(AmountTextWatcher.getThousandFormattedLong(limit))
    }

    fun addTableNumber(tableNumber: String) {
        // An empty number sets "+" but hides that text and shows the image instead.
        if (tableNumber.isEmpty()) {
            binding.tableNumber.text = "+"
            binding.image.visibility = View.VISIBLE
            binding.tableNumber.visibility = View.GONE
        } else {
            // A single character is padded with a zero, so "7" is shown as "07"; the tip bar below
            // still gets the unpadded "7".
            if (tableNumber.length < 2) {
                binding.tableNumber.text = "0$tableNumber"
            } else {
                binding.tableNumber.text = tableNumber
            }
            binding.image.visibility = View.GONE
            binding.tableNumber.visibility = View.VISIBLE
        }

        tipbar.addTableNumber(tableNumber)

    }

    fun isVisibleTableButton(status: Boolean) {
        binding.tableImgLayout.visibility = if (status) View.VISIBLE else View.GONE
        // The tip bar's table button takes the same visibility, so both stay in step.
        tipbar.isVisibleTableButton(status)
    }

    fun isVisibleQRButton(status: Boolean) {
        binding.btnQr.visibility = if (status) View.VISIBLE else View.GONE
    }

    fun isTableLayoutWithoutStroke(withoutStroke: Boolean) {
        if (withoutStroke) {
            binding.tableImgLayout.background =
                ContextCompat.getDrawable(context, R.drawable.bg_toolbar_color_rectangle)
        } else {
            binding.tableImgLayout.background =
                ContextCompat.getDrawable(context, R.drawable.bg_rectangle_with_only_stroke)
        }
        // The tip bar gets the same stroke choice, so both table buttons keep one style.
        binding.tipBar.isTableLayoutWithoutStroke(withoutStroke)
    }

    /**
     * Each event is a singleton object, so a callback can match on it with an exhaustive when.
     */
    sealed class ClickEvent {
        object SaleWithCashbackButton : ClickEvent()
        object SaleWithTipButton : ClickEvent()
        object LimitsClicked : ClickEvent()
        object AddTableButton : ClickEvent()
        object QRButton : ClickEvent()
    }

    /**
     * Only stores the two values; nothing on screen changes until setSeekbarInfo is called.
     */
    fun setMaxAndRemainingLimit(max: Long, remaining: Long) {
        this.maxLimit = max
        this.remaining = remaining
    }
}
