/*
 * A custom ConstraintLayout that shows a tip picker and forwards user taps to one listener as
 * TipClickEvent values. setPercentageValues loads the sale amount, resets the selection and fills
 * the tile and charge labels. Each of the three tiles acts as a toggle: it updates checkPecentage,
 * restyles all tiles through tenPercent, fifteenPercent, twentyPercent or none, then recomputes
 * tipAmount from saleAmount and refreshes the tip bar and the charge button label. The round-up
 * and charge events carry the current sale and tip, so setPercentageValues must run first or both
 * are zero.
 */
package com.callabex.commonuilib.screens

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.TipScreenBinding
import com.callabex.commonuilib.helpers.GLConfig
import com.callabex.commonuilib.textwatcher.AmountTextWatcher
import com.callabex.commonuilib.uicomponents.NetworkStatusWithAmount
import com.callabex.commonuilib.uicomponents.RoundedButton

/**
 * The layout is inflated in init, so every view reference below is ready as soon as construction
 * finishes.
 */
class TipScreen @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    private lateinit var binding: TipScreenBinding

    /**
     * Kept as a field so callers can reach the charge button through getChargeButton without the
     * binding.
     */
    private val chargeButton: RoundedButton
    val networkStatus: NetworkStatusWithAmount

    /**
     * Public and writable, but setting it directly does not restyle the tiles or change tipAmount;
     * only the tile handlers and setPercentageValues keep all three in step.
     */
    var checkPecentage = PercentEnums.NONE

    /**
     * Written only by setPercentageValues and used as the base of every tip calculation; while it
     * is 0, every tile yields a tip of 0.
     */
    private var saleAmount = 0L
    /**
     * Recomputed by the percentage click handlers and cleared by setPercentageValues, so a new
     * sale starts with no tip.
     */
    private var tipAmount = 0L

    /**
     * A single slot: a later call to setOnTipClickEventListener replaces the earlier listener, and
     * while it is null the taps still change the tile state but nobody is told.
     */
    private var eventListener: ((TipClickEvent) -> Unit)? = null

    init {
        // Passing this with attachToParent set to true makes the inflated views direct children of
        // this layout.
        binding = TipScreenBinding.inflate(LayoutInflater.from(context), this, true)

        chargeButton = binding.button
        networkStatus = binding.networkStatusWithAmount

        binding.toolbar.onMenuButtonClicked {
            eventListener?.invoke(TipClickEvent.MenuButtonClick)
        }

        // The PercentageClick event fires before the selection changes, so a listener that reads
        // checkPecentage at that moment sees the old tile.
        binding.tenPercentLayout.setOnClickListener {
            eventListener?.invoke(TipClickEvent.PercentageClick)

            // Tapping the tile that is already selected clears the selection; tapping any other
            // tile moves the selection here.
            if (checkPecentage == PercentEnums.Ten) {
                checkPecentage = PercentEnums.NONE
                none()
                tipAmount = 0
            } else {
                checkPecentage = PercentEnums.Ten
                tenPercent()
                // The product is truncated, not rounded: a sale of 1234 gives 123.4, which is
                // stored as 123.
                tipAmount = (saleAmount * 0.10).toLong()
            }
            binding.networkStatusWithAmount.tipbar.setTipAmount(
                AmountTextWatcher.getThousandFormattedLong(tipAmount)
            )
            // The label shows sale plus tip, so with a sale of 1234 and the ten percent tile
            // selected it shows 1357 after the currency symbol.
            binding.button.text = "Charge ${GLConfig.uiCurrency}${
                AmountTextWatcher.getThousandFormattedLong(saleAmount + tipAmount)
            }"
        }

        // Same toggle as the ten percent tile, at 15%: a sale of 1234 gives 185.1, which is stored
        // as 185.
        binding.fifteenPercentLayout.setOnClickListener {
            eventListener?.invoke(TipClickEvent.PercentageClick)

            if (checkPecentage == PercentEnums.FIFTEEN) {
                checkPecentage = PercentEnums.NONE
                none()
                tipAmount = 0
            } else {
                checkPecentage = PercentEnums.FIFTEEN
                fifteenPercent()
                tipAmount = (saleAmount * 0.15).toLong()
            }
            binding.networkStatusWithAmount.tipbar.setTipAmount(
                AmountTextWatcher.getThousandFormattedLong(tipAmount)
            )
            binding.button.text = "Charge ${GLConfig.uiCurrency}${
                AmountTextWatcher.getThousandFormattedLong(saleAmount + tipAmount)
            }"
        }

        // Same toggle at 20%: a sale of 1234 gives a tip of exactly 246.8, which is truncated to
        // 246.
        binding.twentyPercentLayout.setOnClickListener {
            eventListener?.invoke(TipClickEvent.PercentageClick)

            if (checkPecentage == PercentEnums.TWENTY) {
                checkPecentage = PercentEnums.NONE
                none()
                tipAmount = 0
            } else {
                checkPecentage = PercentEnums.TWENTY
                twentyPercent()
                tipAmount = (saleAmount * 0.20).toLong()
            }

            binding.networkStatusWithAmount.tipbar.setTipAmount(
                AmountTextWatcher.getThousandFormattedLong(tipAmount)
            )
            binding.button.text = "Charge ${GLConfig.uiCurrency}${
                AmountTextWatcher.getThousandFormattedLong(saleAmount + tipAmount)
            }"
        }

        binding.btnBack.setOnClickListener {
            eventListener?.invoke(TipClickEvent.BackClick)
        }

        binding.btnCancel.setOnClickListener {
            eventListener?.invoke(TipClickEvent.CancelClick)
        }

        binding.btnSplit.setOnClickListener {
            eventListener?.invoke(TipClickEvent.SplitClick)
        }

        binding.btnCustomTip.setOnClickListener {
            eventListener?.invoke(TipClickEvent.CustomTipClick)
        }

        // Only reports the current amounts; the screen's state and labels stay unchanged.
        binding.btnRoundUp.setOnClickListener {
            eventListener?.invoke(
                TipClickEvent.RoundUpClick(saleAmount, tipAmount)
            )
        }

        // Sends the sale and tip as separate values, so the receiver computes the total itself.
        binding.button.setOnClickListener {
            eventListener?.invoke(
                TipClickEvent.ChargeButtonClick(saleAmount, tipAmount)
            )
        }
    }

    fun getChargeButton(): RoundedButton {
        return chargeButton
    }

    /**
     * Highlights the ten percent tile with the brand stroke and white text and sets the other two
     * to the plain style, so at most one tile looks selected.
     */
    fun tenPercent() {
        binding.tenPercentLayout.setBackground(
            ContextCompat.getDrawable(
                context,
                R.drawable.bg_brand_rectangle_stroke
            )
        )
        binding.tenPercentText.setTextColor(ContextCompat.getColor(context, R.color.white))

        binding.fifteenPercentLayout.setBackground(
            ContextCompat.getDrawable(
                context,
                R.drawable.bg_rectangle_stroke
            )
        )
        binding.fifteenPercentText.setTextColor(ContextCompat.getColor(context, R.color.text_color))

        binding.twentyPercentLayout.setBackground(
            ContextCompat.getDrawable(
                context,
                R.drawable.bg_rectangle_stroke
            )
        )
        binding.twentyPercentText.setTextColor(ContextCompat.getColor(context, R.color.text_color))
    }

    /**
     * Same as tenPercent, but the fifteen percent tile is the highlighted one.
     */
    fun fifteenPercent() {
        binding.tenPercentLayout.setBackground(
            ContextCompat.getDrawable(
                context,
                R.drawable.bg_rectangle_stroke
            )
        )
        binding.tenPercentText.setTextColor(ContextCompat.getColor(context, R.color.text_color))

        binding.fifteenPercentLayout.setBackground(
            ContextCompat.getDrawable(
                context,
                R.drawable.bg_brand_rectangle_stroke
            )
        )
        binding.fifteenPercentText.setTextColor(ContextCompat.getColor(context, R.color.white))

        binding.twentyPercentLayout.setBackground(
            ContextCompat.getDrawable(
                context,
                R.drawable.bg_rectangle_stroke
            )
        )
        binding.twentyPercentText.setTextColor(ContextCompat.getColor(context, R.color.text_color))
    }

    /**
     * Same as tenPercent, but the twenty percent tile is the highlighted one.
     */
    fun twentyPercent() {
        binding.tenPercentLayout.setBackground(
            ContextCompat.getDrawable(
                context,
                R.drawable.bg_rectangle_stroke
            )
        )
        binding.tenPercentText.setTextColor(ContextCompat.getColor(context, R.color.text_color))

        binding.fifteenPercentLayout.setBackground(
            ContextCompat.getDrawable(
                context,
                R.drawable.bg_rectangle_stroke
            )
        )
        binding.fifteenPercentText.setTextColor(ContextCompat.getColor(context, R.color.text_color))

        binding.twentyPercentLayout.setBackground(
            ContextCompat.getDrawable(
                context,
                R.drawable.bg_brand_rectangle_stroke
            )
        )
        binding.twentyPercentText.setTextColor(ContextCompat.getColor(context, R.color.white))
    }

    /**
     * Sets all three tiles to the plain style; used whenever no tip is selected.
     */
    fun none() {
        binding.tenPercentLayout.setBackground(
            ContextCompat.getDrawable(
                context,
                R.drawable.bg_rectangle_stroke
            )
        )
        binding.tenPercentText.setTextColor(ContextCompat.getColor(context, R.color.text_color))

        binding.fifteenPercentLayout.setBackground(
            ContextCompat.getDrawable(
                context,
                R.drawable.bg_rectangle_stroke
            )
        )
        binding.fifteenPercentText.setTextColor(ContextCompat.getColor(context, R.color.text_color))

        binding.twentyPercentLayout.setBackground(
            ContextCompat.getDrawable(
                context,
                R.drawable.bg_rectangle_stroke
            )
        )
        binding.twentyPercentText.setTextColor(ContextCompat.getColor(context, R.color.text_color))
    }

    /**
     * Set calculated percentage values of sale amount
     *
     * @param sale sale amount
     */
    fun setPercentageValues(sale: Long) {
        // A new sale always starts unselected with a zero tip, even if a tile was selected for the
        // previous sale.
        saleAmount = sale
        checkPecentage = PercentEnums.NONE
        none()
        tipAmount = 0
        binding.networkStatusWithAmount.tipbar.setTipAmount(
            AmountTextWatcher.getThousandFormattedLong(tipAmount)
        )
        // The preview labels depend only on the sale and use the same truncation as the handlers,
        // so a sale of 999 shows 99, 149 and 199.
        binding.tenPercentTextView.text =
            GLConfig.uiCurrency + AmountTextWatcher.getThousandFormattedLong((sale * 0.10).toLong())
        binding.fifteenPercentTextView.text =
            GLConfig.uiCurrency + AmountTextWatcher.getThousandFormattedLong((sale * 0.15).toLong())
        binding.twentyPercentTextView.text =
            GLConfig.uiCurrency + AmountTextWatcher.getThousandFormattedLong((sale * 0.20).toLong())
        // Since tipAmount was just reset to 0, the label shows the bare sale amount.
        binding.button.text =
            "Charge " + GLConfig.uiCurrency + AmountTextWatcher.getThousandFormattedLong(sale)
    }

    /**
     * Every event kind goes to this one callback; the caller tells them apart by type.
     */
    fun setOnTipClickEventListener(tipClickEvent: (TipClickEvent) -> Unit) {
        this.eventListener = tipClickEvent
    }

    /**
     * Hides the back and cancel buttons
     */
    fun hideBackButtonForIntent() {
        binding.btnCancel.visibility = GONE
        binding.btnBack.visibility = GONE
    }

    sealed class TipClickEvent {
        object MenuButtonClick : TipClickEvent()
        object PercentageClick : TipClickEvent()
        object BackClick : TipClickEvent()
        object CancelClick : TipClickEvent()
        object SplitClick : TipClickEvent()
        object CustomTipClick : TipClickEvent()
        /**
         * Data classes, so two events carrying the same sale and tip compare equal.
         */
        data class RoundUpClick(val sale: Long, val tip: Long) : TipClickEvent()
        data class ChargeButtonClick(val sale: Long, val tip: Long) : TipClickEvent()
    }

    /**
     * NONE is the starting value and the value after a tile is tapped a second time.
     */
    enum class PercentEnums {
        Ten, FIFTEEN, TWENTY, NONE
    }
}
