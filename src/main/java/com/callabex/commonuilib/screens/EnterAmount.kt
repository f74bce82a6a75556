/*
 * Amount-entry screen that inflates its layout, exposes its child views, and turns keypad events
 * into a digit string held in internalValue, mirrored into the amount display of
 * networkStatusWithAmount. Keyboard events go through onKeyboardEvent to the number, delete,
 * clear, plus, minus and equals handlers. Plus and minus store the current value as a pending
 * Operation and clear the entry, and equals folds that operation into the current value. After
 * each change the handlers rewrite the charge button's text and enabled state and the tip,
 * cashback and seekbar readouts, choosing the case from the mode flags and saleAmount, which are
 * read on every event and so should be set before input arrives.
 */
package com.callabex.commonuilib.screens

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.LayoutEnterAmountBinding
import com.callabex.commonuilib.helpers.GLConfig
import com.callabex.commonuilib.textwatcher.AmountTextWatcher
import com.callabex.commonuilib.uicomponents.KeyboardView
import com.callabex.commonuilib.uicomponents.NetworkStatusWithAmount
import com.callabex.commonuilib.uicomponents.RoundedButton
import com.callabex.commonuilib.uicomponents.Toolbar

open class EnterAmount(context: Context, attributeSet: AttributeSet? = null) :
    ConstraintLayout(context, attributeSet) {
    /**
     * Kept protected so subclasses can reach views that are not exposed as properties below.
     */
    protected val binding: LayoutEnterAmountBinding

    val toolbar: Toolbar
    val networkStatusWithAmount: NetworkStatusWithAmount
    val keyboard: KeyboardView
    val chargeButton: RoundedButton
    val btnCancel: ImageView
    val rootLayout: ConstraintLayout

    /**
     * Mode flags set by the caller. onNumberEvent tests isForSale first, then isForCashback, then
     * isRefund, then isForTip, so when several are set the earliest in that order decides the
     * labels.
     */
    var isRefund = false
    var isFromSaleLink = false
    var isForTip = false
    var isTotalTip = false
    var isForSale = false
    var isSaleAndTip = false
    var isForCashback = false
    /**
     * Base amount that chargeButtonText adds to the entry and that clear and delete fall back to
     * when the entry is zero; it stays 0 unless a subclass sets it.
     */
    protected var saleAmount: Long = 0

    /**
     * Pending calculator step; Non means no left operand is stored yet.
     */
    private var operation: Operation = Operation.Non

    /**
     * Raw digits of the entry, not formatted. Because it starts as "0", typing 5 gives "05", which
     * toLong reads as 5; a subtraction below zero leaves a leading "-".
     */
    var internalValue = "0"

    init {

        binding = LayoutEnterAmountBinding.inflate(LayoutInflater.from(context), this, true)

        toolbar = binding.toolbar
        networkStatusWithAmount = binding.networkStatus
        keyboard = binding.keyboardView
        chargeButton = binding.button
        btnCancel = binding.btnCancel as ImageView
        rootLayout = binding.rootLayout



        // The keyboard's listener hands each keypad event to onKeyboardEvent.
        keyboard.setOnClickListener {
            onKeyboardEvent(it)
        }
        networkStatusWithAmount.setOnAmountChangeListener { }

        binding.networkStatus.isAmountFieldVisible(true)
        // Calculator keys and history are hidden by default; callers turn them on with
        // shouldDisplayCalculator(true).
        shouldDisplayCalculator(false)

        networkStatusWithAmount.setAmountValue(internalValue.toLong())
        // The entry starts at "0", so the button starts disabled.
        chargeButton.isEnabled = internalValue.toLong() > 0

    }

    /**
     * Plus and Minus hold the left operand as text, captured when the operator key is pressed.
     */
    sealed class Operation {
        object Non : Operation()
        data class Minus(var value: String) : Operation()
        data class Plus(var value: String) : Operation()
    }

    /**
     * Trace: 500, plus, 200, minus, 100, equals. Plus stores Plus("500") and clears; minus folds
     * this to 700, stores Minus("700") and clears; equals computes 700 - 100 = 600.
     */
    private fun onEqualsEvent(operation: Operation) {
        calculate(operation)
        // After equals the button is enabled only for a positive result.
        chargeButton.isEnabled = internalValue.toLong() > 0
        // The history is replaced by the result alone.
        networkStatusWithAmount.resetHistoryLabel()
        networkStatusWithAmount.addToHistoryLabel(AmountTextWatcher.getThousandFormattedLong(getValue()))
        networkStatusWithAmount.setAmountValue(internalValue.toLong())
        // Resetting to Non makes the next operator start a fresh history through checkForEquals.
        this.operation = Operation.Non




        // Tip and sale modes keep whatever button text they already had.
        if (!isForTip && !isForSale) {
            chargeButton.text =
                "${resources.getString(R.string.charge)} ${GLConfig.uiCurrency}${chargeButtonText()}"
        }

    }

    /**
     * Only the Clear key passes true; plus and minus pass false so the history built so far
     * survives the cleared entry.
     */
    fun onClearEvent(resetHistory: Boolean = false) {
        if (resetHistory) {
            networkStatusWithAmount.resetHistoryLabel()
        }
        internalValue = "0"

        networkStatusWithAmount.setAmountValue(internalValue.toLong())

        if (isForSale) {
            chargeButton.text = "Charge"
        }
        // With the entry at zero, the seekbar falls back to saleAmount.
        binding.networkStatus.setSeekbarInfo(saleAmount)
        if (!isForSale) {
            if (isSaleAndTip) {
                chargeButton.text =
                    "${resources.getString(R.string.charge)} ${GLConfig.uiCurrency} ${
                        AmountTextWatcher.getThousandFormattedLong(saleAmount)
                    }"
            }
            if (isRefund) {
                chargeButton.text =
                    "Refund ${GLConfig.uiCurrency} ${AmountTextWatcher.getThousandFormattedLong(saleAmount)}"
            }
            binding.networkStatus.setCashbackAmount(GLConfig.uiCurrency, internalValue)
        }
        // internalValue is "0" here, so this always disables the button.
        chargeButton.isEnabled = internalValue.toLong() > 0

    }

    fun onKeyboardEvent(event: KeyboardView.KeyboardEvent) {
        when (event) {
            is KeyboardView.KeyboardEvent.Number -> {
                onNumberEvent(event.value)
            }
            is KeyboardView.KeyboardEvent.Clear -> {
                onClearEvent(true)
            }
            is KeyboardView.KeyboardEvent.Delete -> {
                onDeleteEvent()
            }
            is KeyboardView.KeyboardEvent.Plus -> {
                onPLusEvent()
            }
            is KeyboardView.KeyboardEvent.Minus -> {
                onMinusEvent()
            }
            is KeyboardView.KeyboardEvent.Equal -> {
                onEqualsEvent(operation)
            }
        }
    }

    /**
     * Order matters: the current value goes into the history before calculate replaces it with the
     * running result, and that result becomes the new left operand before the entry is cleared.
     */
    private fun onPLusEvent() {
        chargeButton.isEnabled = internalValue.toLong() > 0
        checkForEquals()
        networkStatusWithAmount.addToHistoryLabel("${AmountTextWatcher.getThousandFormattedLong(getValue())}+")
        calculate(operation)

        operation = Operation.Plus(internalValue)
        onClearEvent()

    }

    private fun onMinusEvent() {
        chargeButton.isEnabled = internalValue.toLong() > 0
        checkForEquals()
        networkStatusWithAmount.addToHistoryLabel("${AmountTextWatcher.getThousandFormattedLong(getValue())}-")
        calculate(operation)
        operation = Operation.Minus(internalValue)
        onClearEvent()

    }

    /**
     * Starts a new history only when no operation is pending, so the first operand of a chain
     * begins a clean label.
     */
    private fun checkForEquals() = when (operation) {
        Operation.Non -> {
            networkStatusWithAmount.resetHistoryLabel()
        }
        else -> {
        }
    }

    /**
     * With Non nothing happens and internalValue is left as typed.
     */
    private fun calculate(operation: Operation) = when (operation) {
        is Operation.Minus -> {
            substract(operation)
        }
        is Operation.Plus -> {
            add(operation)
        }
        else -> {
        }

    }

    /**
     * Stored left operand minus the current entry; Minus("300") with entry 500 gives "-200".
     */
    private fun substract(operation: Operation.Minus) {
        val tmp = operation.value.toLong() - internalValue.toLong()
        internalValue = tmp.toString()
    }

    private fun add(operation: Operation.Plus) {
        val tmp = operation.value.toLong() + internalValue.toLong()
        internalValue = tmp.toString()
    }

    protected fun getValue(): Long {
        return internalValue.toLong()
    }

/**
 * Returns the raw string, which can carry a leading zero or a minus sign.
 */
fun getInternalAmountValue():String{
    return internalValue
        }
    fun onNumberEvent(num: Int) {



        // Applies only to an empty string; with the usual "0" a zero key is appended and toLong
        // drops the leading zeros.
        if (internalValue.isEmpty() && num == 0) {
            return
        }
        var numberValue = "$num"
        // 99 stands for the "00" key
        if (num == 99) {
            numberValue = "00"
        }
        var newValue = internalValue + numberValue

        // The digit is kept only if setAmountValue returns true; otherwise internalValue stays as
        // it was and the label code below runs with the old value.
        if (networkStatusWithAmount.setAmountValue(newValue.toLong())) {
            internalValue += numberValue
        }
        newValue = internalValue
        chargeButton.isEnabled = true
        // Building this text calls chargeButtonText, which also moves the seekbar to entry plus
        // saleAmount; later branches may overwrite that.
        val defaultBtnText = "Charge ${GLConfig.uiCurrency}" +
                chargeButtonText()
        if (isForSale) {
            chargeButton.text = defaultBtnText
            return
        }

        if (isForCashback) {

        }
        else if (isRefund) {

            // The refund text shows entry plus saleAmount, while the cashback readout and seekbar
            // get the entry alone.
            val refundText = "Refund ${GLConfig.uiCurrency}${chargeButtonText()}"
            binding.networkStatus.setCashbackAmount(GLConfig.uiCurrency,AmountTextWatcher.getThousandFormattedLong(newValue.toLong()))
            binding.networkStatus.setSeekbarInfo(newValue.toLong())
            chargeButton.text =  refundText
        } else {
            if (isForTip) {
                if (isSaleAndTip) {
                    val text ="${resources.getString(R.string.charge)} ${GLConfig.uiCurrency}${chargeButtonText()}"
                    binding.networkStatus.setTipAmount( AmountTextWatcher.getThousandFormattedLong(newValue.toLong()))
                    binding.networkStatus.setSeekbarInfo(newValue.toLong())
                    chargeButton.text = text
                }
                // The entry is the total. With saleAmount 1000, an entry of 1250 shows a tip of
                // 250 and enables the button; 900 disables it and leaves the tip readout
                // untouched.
                if (isTotalTip) {
                    val text ="${resources.getString(R.string.charge)} ${GLConfig.uiCurrency}${AmountTextWatcher.getThousandFormattedLong(newValue.toLong())}"
                    binding.networkStatus.setSeekbarInfo(newValue.toLong())
                    chargeButton.text = text
                    if (newValue.toLong() > saleAmount) {
                        binding.networkStatus.setTipAmount( AmountTextWatcher.getThousandFormattedLong(newValue.toLong() - saleAmount))
                        chargeButton.isEnabled = true
                    } else {
                        chargeButton.isEnabled = false
                    }
                }
            } else if (!isForSale) {
                binding.networkStatus.setCashbackAmount(GLConfig.uiCurrency,AmountTextWatcher.getThousandFormattedLong(newValue.toLong()))
                binding.networkStatus.setSeekbarInfo(newValue.toLong())
            }
        }
    }

    /**
     * Drops the last character; a single character or a minus sign plus one digit becomes "0", so
     * "125" becomes "12" and "-7" becomes "0".
     */
    fun onDeleteEvent() {
        if (internalValue.isEmpty()) {
            binding.networkStatus.setCashbackAmount(GLConfig.uiCurrency,"0")
            return
        }
        internalValue = if (internalValue.length == 1 || (internalValue.length == 2 && internalValue.startsWith("-"))) {
            "0"
        } else {
            internalValue.dropLast(1)
        }

        networkStatusWithAmount.setAmountValue(internalValue.toLong())

        // Reads back the formatted display and strips separators to get a plain number, so the
        // branches follow what the display accepted.
        val value = networkStatusWithAmount.getValue().replace(".", "").replace(",", "")
        if (isForSale ) {
            binding.networkStatus.setSeekbarInfo(value.toLong())
            chargeButton.text =
                "Charge ${GLConfig.uiCurrency}${if (value.toLong() > 0)
                    AmountTextWatcher.getThousandFormattedLong(internalValue.toLong()) else "0.00"}"
        } else if (isForCashback || isForTip) {
            binding.networkStatus.setSeekbarInfo(value.toLong())
            chargeButton.isEnabled = value.toLong() > 0
        } else {
            // A positive value updates labels for the entry. Zero restores the labels to
            // saleAmount and enables the button only when saleAmount is positive.
            if (value.toLong() > 0) {
                if (isTotalTip) {
                    // Only when the total no longer exceeds the sale is the tip reset to "0.00"
                    // and the button disabled; above the sale nothing changes here.
                    if (saleAmount >= internalValue.replace(",","").replace(".","").toLong()) {
                        binding.networkStatus.setTipAmount("0.00")
                        val text ="${resources.getString(R.string.charge)} ${GLConfig.uiCurrency}${AmountTextWatcher.getThousandFormattedLong(internalValue.toLong())}"
                        binding.networkStatus.setSeekbarInfo(internalValue.toLong())
                        chargeButton.text = text
                        chargeButton.isEnabled = false
                    }
                } else {
                    if (!isForTip && !isForSale) {
                        if (isRefund) {
                            val text = "Refund ${GLConfig.uiCurrency}${chargeButtonText()}"

                            chargeButton.text = text
                        } else {
                            if (isFromSaleLink) {
                                chargeButton.text = "Create Link"
                            } else {
                                val text ="${resources.getString(R.string.charge)} ${GLConfig.uiCurrency}${chargeButtonText() }"
                                chargeButton.text = text
                                binding.networkStatus.setCashbackAmount(GLConfig.uiCurrency,
                                    AmountTextWatcher.getThousandFormattedLong(internalValue.toLong()))
                                binding.networkStatus.setTipAmount(AmountTextWatcher.getThousandFormattedLong(internalValue.toLong()))
                            }
                        }
                    }
                    chargeButton.isEnabled = true
                }
            } else {
                if (isFromSaleLink) {
                    chargeButton.text = "Create Link"
                } else if (isSaleAndTip || !isForSale) {
                    val text ="${resources.getString(R.string.charge)} ${GLConfig.uiCurrency}${AmountTextWatcher.getThousandFormattedLong(saleAmount)}"
                    chargeButton.text = text
                    binding.networkStatus.setSeekbarInfo(saleAmount)
                }
                if(isRefund){
                    chargeButton.text =
                        "Refund ${GLConfig.uiCurrency}" + AmountTextWatcher.getThousandFormattedLong(
                            saleAmount
                        )
                }

                binding.networkStatus.setCashbackAmount(GLConfig.uiCurrency,"0")
                binding.networkStatus.setTipAmount("0")
                chargeButton.isEnabled = saleAmount > 0
            }
        }
    }

    /**
     * For subclasses after saleAmount is set. Refund shows internalValue, other modes show
     * saleAmount, and isForSale leaves the button untouched.
     */
    protected fun updateChargeButtonWithSaleAmount() {
        if (!isForSale) {
            chargeButton.isEnabled = true

            if (isRefund) {
                val refundText = "Refund ${GLConfig.uiCurrency}" + " " + AmountTextWatcher.getThousandFormattedLong(
                    internalValue.replace(".","").replace(",","").toLong())

                chargeButton.text = refundText
            } else {
                chargeButton.text =
                    "${resources.getString(R.string.charge)} ${GLConfig.uiCurrency}" + " " + AmountTextWatcher.getThousandFormattedLong(
                        saleAmount)
            }
        }
    }

    /**
     * Updates only the entry and its display; the button and the tip, cashback and seekbar
     * readouts keep their old state.
     */
    fun setValue(value: Long) {
        internalValue = value.toString()
        networkStatusWithAmount.setAmountValue(value)
    }

    fun enableChargeButton() {
        chargeButton.isEnabled = true
    }

    fun isVisibleBackOrClose(visibility: Boolean) {
        binding.btnCancel.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    fun isVisibleOrderButton(visibility: Boolean) {
        // btnOrder is nullable in the binding, so this does nothing where the layout lacks it.
        binding.btnOrder?.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    override fun setOnKeyListener(l: View.OnKeyListener?) {
        super.setOnKeyListener(l)

    }
    // Entered amount plus the sale amount, formatted for the button
    private fun chargeButtonText():String{
        // Example: a display of "12.50" strips to 1250, and with saleAmount 1000 gives 2250. As a
        // side effect the seekbar is set to that sum on every call.
        val value = networkStatusWithAmount.getValue().replace(".", "").replace(",", "").toLong() + saleAmount

        binding.networkStatus.setSeekbarInfo(value)
        return AmountTextWatcher.getThousandFormattedLong(value)

    }
    /**
     * False also hides the history and shrinks the top margin; true only re-enables the calculator
     * keys and leaves the history as it is.
     */
    fun shouldDisplayCalculator(shouldDisplay: Boolean) {
        keyboard.shouldDisplayCalculatorOptions(shouldDisplay)
        if (!shouldDisplay) {
            networkStatusWithAmount.hideHistoryForCalcAndReduceTopMargin()

        }
    }

}
