/*
 * Shows a limits panel with a transaction limit and daily, weekly and monthly rows, passing every
 * amount through toCurrencyFormat before it reaches its view. Callers choose which rows appear
 * with validateVisibility and fill them with the set*Limits methods. One listener receives
 * CloseUserActionDialog when the cancel button is tapped.
 */
package com.callabex.commonuilib.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.databinding.LimitInfoBinding
import com.callabex.commonuilib.utils.toCurrencyFormat

class LimitsInfo @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : ConstraintLayout(context, attributeSet)  {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * ConstraintLayout.
     */
    private val binding = LimitInfoBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Null until setUserActionClickEvent is called, so cancel taps before then are dropped.
     */
    private var eventListener:((ClickEvent)->Unit)? = null

    init{
        // The listener is read at tap time, so one set after construction is still used, and a
        // later call replaces the earlier one.
        binding.btnCancel.setOnClickListener {
            eventListener?.invoke(ClickEvent.CloseUserActionDialog)
        }
    }

    fun setUserActionClickEvent(eventListener:(ClickEvent)->Unit){
        this.eventListener = eventListener
    }

    /**
     * Only hides or shows rows and does not clear their text, so values set earlier reappear when
     * a row is shown again.
     */
    fun validateVisibility(
        transaction: Boolean, daily: Boolean, weekly: Boolean, monthly: Boolean
    ) {
        binding.tvLimitText.visibility = if (transaction) View.VISIBLE else View.GONE
        binding.lvDaily.visibility = if (daily) View.VISIBLE else View.GONE
        binding.lvWeek.visibility = if (weekly) View.VISIBLE else View.GONE
        binding.lvMonth.visibility = if (monthly) View.VISIBLE else View.GONE
    }


    fun setIcon(@DrawableRes icon:Int){
        binding.ivIcon.setImageResource(icon)
    }


    fun setDialogTitle(text:String){
        binding.tvDialogTitle.text = text
    }

    fun setLimitText(text:String){
        binding.tvLimitText.text = text
    }

    /**
     * Each amount is formatted on its own, so if one formats to null its field keeps its old text
     * while the other is still set. The result is null only when the remaining amount fails to
     * format.
     */
    private fun setLimits(allowed: Long, remaining: Long, limitItem: LimitItem): Unit? {

        toCurrencyFormat(allowed)?.let { limitItem.setLimitAmount(it) }

        return toCurrencyFormat(remaining)?.let { limitItem.setRemainingAmount(it) }

    }

    fun setDailyLimits(allowed: Long, remaining: Long) =
        setLimits(allowed, remaining, binding.lvDaily)



    fun setWeeklyLimits(allowed: Long, remaining: Long) =
        setLimits(allowed, remaining, binding.lvWeek)

    fun setMonthlyLimits(allowed: Long, remaining: Long) =
        setLimits(allowed, remaining, binding.lvMonth)


    /**
     * Writes into the same view as setLimitText, so whichever call runs last wins. A null format
     * leaves the text unchanged and returns null.
     */
    fun setTransactionLimit(allowed: Long): Unit? {
        return toCurrencyFormat(allowed)?.let { setLimitText(it) }
    }

    sealed class ClickEvent{
        object CloseUserActionDialog:ClickEvent()
    }
}
