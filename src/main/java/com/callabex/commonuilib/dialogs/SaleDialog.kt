/*
 * A numeric entry panel for one amount in one of four modes: sale, cashback, tip, or a
 * customer-entered total from which a tip is derived. Keypad presses and hardware key codes are
 * turned into keyboard events, and those events feed updateAmount. updateAmount keeps the typed
 * value as a digit string and redraws the amount text, the charge button and the transaction limit
 * view. The mode set by setOpeningFor drives labels, button state and limit visibility, so it
 * should be set before setTransLimit, setAmount or key input. Charge, Cancel and limit taps reach
 * the host only through saleDialogClickEventsListener.
 */
package com.callabex.commonuilib.dialogs

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.FragmentDialogSaleScreenBinding
import com.callabex.commonuilib.helpers.GLConfig
import com.callabex.commonuilib.textwatcher.AmountTextWatcher
import com.callabex.commonuilib.uicomponents.KeyboardView.KeyboardEvent
import com.callabex.commonuilib.utils.Utils
import com.callabex.commonuilib.utils.removeLast
import com.callabex.commonuilib.utils.toCurrencyFormat
import com.callabex.commonuilib.utils.toast
import com.callabex.commonuilib.utils.visible

class SaleDialog(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {
    /**
     * Inflated into this layout on first access, which happens in the init block.
     */
    private val binding: FragmentDialogSaleScreenBinding by lazy {
        FragmentDialogSaleScreenBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * The typed value as decimal digits; once updateAmount has stored it, it is never empty.
     */
    private var mAmount: String = "0"

    private var isOpenFor = OpenFor.SALE
    /**
     * Holds (max, remaining) as given to setTransLimit.
     */
    private var mLimit = Pair(0L, 0L)
    private var mSaleAmount = 0L
    private var mTipAmount = 0L
    private var mTotalAmount = 0L
    /**
     * Set by setAmount so that the next key press starts a fresh value instead of appending to the
     * preset one.
     */
    private var resetAmount = false

    var saleDialogClickEventsListener: ((SaleDialogClickEvents) -> Unit)? = null

    init {
        // initial amounts and listeners for the limit view, buttons and keypad
        binding.tvTip.setText(0.toCurrencyFormat())
        binding.tvAmount.setText(mAmount.toLong().toCurrencyFormat())

        with(binding.tlTranscationLimit) {
            visibility = View.GONE

            clickArea.setOnClickListener {
                saleDialogClickEventsListener?.invoke(SaleDialogClickEvents.LimitClick)
            }
        }

        binding.btnCancel.setOnClickListener { saleDialogClickEventsListener?.invoke(SaleDialogClickEvents.Cancel) }

        binding.btnCharge.setOnClickListener {
            // In TOTAL mode the derived tip is reported, not the typed total.
            saleDialogClickEventsListener?.invoke(SaleDialogClickEvents.Charge(
                if (isOpenFor == OpenFor.TOTAL) mTipAmount.toString() else mAmount
            ))
        }

        binding.keyboardView.setOnClickListener { event ->
            if (resetAmount) {
                resetAmount = false
                // After setAmount(500), pressing 7 gives "07" (shown as 7), while Delete keeps the
                // preset and gives "50".
                if (event != KeyboardEvent.Delete) mAmount = "0"
            }

            if (event == KeyboardEvent.Clear) {
                updateAmount(null)
            } else if (event == KeyboardEvent.Delete) {
                updateAmount(mAmount.removeLast())
            } else if (event is KeyboardEvent.Number) {
                updateAmount(mAmount + event.value)
            }
        }
    }

    private fun updateAmount(am: String?) {
        // Deleting the last digit yields an empty string, which becomes "0"; null from Clear is
        // kept and read as 0 below.
        val amount = if (am?.isEmpty() == true) "0" else am

        // An amount above the limit is rejected and mAmount keeps its previous value.
        if ((amount?.toLong() ?: 0) > Utils.MAX_VALUE) {
            context.toast("Maximum value exceeded! $mAmount")
            return
        }

        // A repeated value skips the redraw.
        if (mAmount == amount) return
        mAmount = amount ?: "0"
        if (mAmount.isEmpty()) mAmount = "0"

        if (isOpenFor == OpenFor.TOTAL)
            updateForTotalTip(amount)
        val amountWithCurrencySign =
            GLConfig.uiCurrency + AmountTextWatcher.getThousandFormattedLong(mAmount.toLong())
        if (isOpenFor == OpenFor.CASHBACK) {
            if (mAmount.toLong() > 0) {
                binding.tvAmount.setText(amountWithCurrencySign)
                binding.btnCharge.text = "${isOpenFor.config.name} $amountWithCurrencySign"
                ContextCompat.getDrawable(binding.btnCharge.context, R.drawable.svg_icon_cashback)
                    ?.let { binding.btnCharge.setImage(it) }
            } else {
                binding.tvAmount.setText(amountWithCurrencySign)
                binding.btnCharge.text = "No cashback"
                ContextCompat.getDrawable(context, R.drawable.svg_icon_no)
                    ?.let { binding.btnCharge.setImage(it) }
            }
        } else {
            binding.tvAmount.setText(amountWithCurrencySign)
            binding.btnCharge.text = "${isOpenFor.config.name} $amountWithCurrencySign"
            // For TOTAL the button depends on the tip: with a sale of 1000, a total of 1200 gives
            // a tip of 200 and enables it, while 900 gives -100 and disables it.
            binding.btnCharge.isEnabled = !(if (isOpenFor == OpenFor.TOTAL)
                mTipAmount <= 0
            else
                mAmount.toLong() <= 0
                    )
        }

        updateTransactionLimitView()
    }

    private fun updateForTotalTip(amount: String?) {
        mTotalAmount = amount?.toLong() ?: 0
        mTipAmount = mTotalAmount - mSaleAmount
        // tvTip is refreshed only when the tip is positive.
        if (mTipAmount > 0) binding.tvTip.setText(mTipAmount.toCurrencyFormat())
    }

    private fun updateTransactionLimitView() {
        val limit = mLimit
        // Remaining limit minus the current amount; a remaining 5000 with 1200 typed gives 3800.
        val amountPlusLimit = (limit.second - mAmount.toLong()).toCurrencyFormat()

        if (amountPlusLimit != null) binding.tlTranscationLimit.setLimitText(amountPlusLimit,
            isOpenFor == OpenFor.CASHBACK)
        // Passes max, the already-used part (max 10000, remaining 4000 gives 6000) and the current
        // amount.
        binding.tlTranscationLimit.setLimitDetails(limit.first,
            limit.first - limit.second,
            mAmount.toLong())
    }

    fun setKeyboardCode(keyCode: Int?) {
        // key codes 7..16 are the digits 0..9; enter confirms the charge
        val event = when (keyCode) {
            in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 -> KeyboardEvent.Number(keyCode!! - KeyEvent.KEYCODE_0)
            // Enter is encoded as Number(-1) and caught below, so the keypad never receives it.
            KeyEvent.KEYCODE_ENTER -> KeyboardEvent.Number(-1)
            KeyEvent.KEYCODE_DEL -> KeyboardEvent.Delete
            else -> KeyboardEvent.Clear
        }

        // Cashback may be charged at zero; the other modes need a positive amount, or a positive
        // tip in TOTAL mode.
        if (event is KeyboardEvent.Number && event.value == -1) {
            if (isOpenFor == OpenFor.CASHBACK ||
                (if (isOpenFor == OpenFor.TOTAL) mTipAmount else mAmount.toLong()) > 0)
                saleDialogClickEventsListener?.invoke(SaleDialogClickEvents.Charge(if (isOpenFor == OpenFor.TOTAL)
                    mTipAmount.toString()
                else
                    mAmount))
        } else binding.keyboardView.keyListener?.invoke(event)
    }

    fun setOpeningFor(openFor: OpenFor) {
        this.isOpenFor = openFor
        val config = openFor.config

        // Modes are told apart by config name; the cashback branch leaves clTotalTipView and
        // tvAmountLimit as they are.
        if (config.name == OpenFor.CASHBACK.config.name) {
            with(binding) {
                tvTitle.setHeaderText(config.title)
                ContextCompat.getDrawable(context, config.buttonIcon)
                    ?.let { tvTitle.setHeaderImage(it) }
                // The amount starts at zero, so cashback opens with the "No cashback" label.
                binding.btnCharge.text = "No cashback"
                ContextCompat.getDrawable(context, R.drawable.svg_icon_no)
                    ?.let { binding.btnCharge.setImage(it) }
            }
        } else {
            with(binding) {
                tvTitle.setHeaderText(config.title)
                btnCharge.text = "${config.name} ${GLConfig.uiCurrency + AmountTextWatcher.getThousandFormattedLong(
                    mAmount.toLong())}"
                ContextCompat.getDrawable(context, config.buttonIcon)?.let { btnCharge.setImage(it) }

                // The sale and tip breakdown is visible only in TOTAL mode.
                clTotalTipView.visible(openFor == OpenFor.TOTAL)
                tvAmountLimit.setText(openFor.config.name + " amount")
            }
        }
    }

    fun setAmount(amount: Long) {
        // Going through updateAmount applies the same limit check and redraw as typed input.
        updateAmount(amount.toString())
        resetAmount = true
    }

    fun setSaleAmountForTip(amount: Long) {
        // This is the base subtracted from the typed total in TOTAL mode, so it must be set before
        // input starts.
        mSaleAmount = amount
        binding.tvSale.setText(amount.toCurrencyFormat())
    }

    fun setAmountTitle(string: String) {
        binding.tvAmountLimit.setText(string)
    }

    fun setTransLimit(max: Long, remaining: Long) {
        mLimit = Pair(max, remaining)
        updateTransactionLimitView()
        // The limit bar is shown for SALE and CASHBACK and hidden for TIP and TOTAL.
        binding.tlTranscationLimit.visibility = when (isOpenFor) {
            OpenFor.SALE -> View.VISIBLE
            OpenFor.CASHBACK -> View.VISIBLE
            OpenFor.TIP -> View.GONE
            OpenFor.TOTAL -> View.GONE
        }
    }

    data class Config(
        val name: String, val title: String, @DrawableRes val buttonIcon: Int,
    )

    /**
     * Each mode's config name is used in button labels and the amount title, its title in the
     * header, and its icon on the button or header.
     */
    enum class OpenFor(val config: Config) {
        SALE(Config("Sale", "Sale", R.drawable.svg_icon_sale)),
        CASHBACK(Config("Cashback", "Add cashback?", R.drawable.svg_icon_cashback)),
        TIP(Config(
            "Tip",
            "Add Custom Tip",
            R.drawable.ic_tip)),
        TOTAL(Config("Total", "Pay own total amount", R.drawable.ic_cash)),
    }

    /**
     * The events delivered to saleDialogClickEventsListener.
     */
    sealed class SaleDialogClickEvents {
        data class Charge(val amount: String) : SaleDialogClickEvents()
        object LimitClick : SaleDialogClickEvents()
        object Cancel : SaleDialogClickEvents()
    }
}
