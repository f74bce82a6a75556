/*
 * Shows the end-of-sale screen: a sale amount, an optional other amount (a tip or cashback, chosen
 * by SaleDialog.OpenFor), and their sum as the total to charge. The caller first calls setData to
 * supply the amounts, the mode and the one event listener. Later, updateSaleAmount or
 * updateOtherAmount each change one value and end in syncWithTotal, which recomputes the total and
 * refreshes the header amount and the Charge button. Taps are passed to the listener as
 * ClickEvents, so before setData none reach anyone. Removing the other amount asks for
 * confirmation, zeroes it, hides its views and emits OtherAmountRemoved.
 */
package com.callabex.commonuilib.screens

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.FragmentEndSaleScreenBinding
import com.callabex.commonuilib.dialogs.SaleDialog
import com.callabex.commonuilib.dialogs.showDialog
import com.callabex.commonuilib.helpers.GLConfig
import com.callabex.commonuilib.uicomponents.NetworkStatusWithAmount
import com.callabex.commonuilib.utils.toCurrencyFormat

class SaleEndScreen(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {

    /**
     * Points at the same view as binding.networkStatus once init has run.
     */
    var networkBar: NetworkStatusWithAmount?
    private val binding: FragmentEndSaleScreenBinding by lazy {
        // Inflates with attachToRoot true, so the layout is added to this view on first access,
        // which happens in init.
        FragmentEndSaleScreenBinding.inflate(LayoutInflater.from(context), this, true)
    }
    private var mClickEventsListener: ((SaleEndScreen.ClickEvents) -> Unit)? = null
    private var mTotalAmount: Int = 0
    private var mAmount: Int = 0
    private var mOtherAmount: Int = 0
    /**
     * Kept as given, so EditOtherAmount events carry the caller's own mode, including TOTAL.
     */
    private var mOpenFor = SaleDialog.OpenFor.CASHBACK
    //used for otheramount label, buttons and amount texts
    private var mDisplayedOpenFor = SaleDialog.OpenFor.TIP

    init {
        networkBar = binding.networkStatus
        binding.toolbar.onMenuButtonClicked {
            mClickEventsListener?.invoke(SaleEndScreen.ClickEvents.OnMenuButtonClick)
        }

        binding.networkStatus.let {
            it.setAmountTitle("Total amount due")
            it.setOnClickListener {
                when (it) {
                    NetworkStatusWithAmount.ClickEvent.AddTableButton ->
                        mClickEventsListener?.invoke(SaleEndScreen.ClickEvents.TipTableClick)
                    else -> {}
                }
            }
        }

        binding.btnCharge.let {
            // mTotalAmount is still 0 here, so Charge starts disabled until syncWithTotal sees a
            // positive total.
            binding.btnCharge.isEnabled = (mTotalAmount > 0)
            binding.btnCharge.setOnClickListener {
                // Reads mTotalAmount at click time, so the amount sent is the one from the latest
                // sync.
                mClickEventsListener?.invoke(SaleEndScreen.ClickEvents.Charge(mTotalAmount))
            }
        }
        binding.btnCancel.setOnClickListener {
            mClickEventsListener?.invoke(SaleEndScreen.ClickEvents.Cancel)
        }
        binding.mtvSaleAmount.setOnClickListener {
            mClickEventsListener?.invoke(SaleEndScreen.ClickEvents.EditSale)
        }
        binding.mtvOtherAmount.setOnClickListener {
            mClickEventsListener?.invoke(SaleEndScreen.ClickEvents.EditOtherAmount(mOpenFor))
        }
    }

    /**
     * Zeroes the value and syncs before hiding the views, so the Charge total already excludes the
     * removed amount when the listener is told.
     */
    internal fun removeOtherAmount(){
        //reset data
        mOtherAmount = 0
        syncWithTotal()
        //reset views
        otherAmountViewsVisibility(GONE)
        mClickEventsListener?.invoke(SaleEndScreen.ClickEvents.OtherAmountRemoved)
    }

    /**
     * The click listener is replaced on each call and captures this visibility. With VISIBLE in
     * tip mode, the button reads "Remove tip" and opens a confirmation dialog. With GONE, it reads
     * "Add tip" and asks the listener to edit the amount.
     */
    private fun otherAmountViewsVisibility(visibility: Int) {
        binding.mtvOther.visibility = visibility
        binding.mtvOtherAmount.visibility = visibility
        //update button text and icon based on visibility
        binding.btnRemove.let {
            val verb = if (visibility == VISIBLE) "Remove" else "Add"
            it.text = "$verb ${mDisplayedOpenFor.config.name.lowercase()}"
            it.setImage(if (visibility == VISIBLE) R.drawable.svg_remove_icon else R.drawable.svg_add_icon)
            it.setOnClickListener {
                if (visibility == VISIBLE) {
                    showDialog(
                        it.context,
                        title = "Remove ${mDisplayedOpenFor.config.name.lowercase()}",
                        desc1 = "Are you sure you want to remove ${mDisplayedOpenFor.config.name.lowercase()}?",
                        desc2 = mOtherAmount.toCurrencyFormat(),
                        icon = mDisplayedOpenFor.config.buttonIcon,
                        positiveClick = { removeOtherAmount() }
                    )
                } else {
                    mClickEventsListener?.invoke(SaleEndScreen.ClickEvents.EditOtherAmount(mOpenFor))
                }
            }
        }
    }

    //update views and totalAmount on any data change
    private fun syncWithTotal() {
        // For example, mAmount 1000 plus mOtherAmount 150 gives 1150, so Charge is enabled; a sum
        // of 0 or less disables it.
        mTotalAmount = (mAmount + mOtherAmount)
        //update views
        binding.networkStatus.setAmountValue(mTotalAmount.toLong())
        binding.networkStatus.setAmountSymbol(GLConfig.uiCurrency)
        binding.btnCharge.isEnabled = (mTotalAmount > 0)
        // When formatting returns null, the button keeps its previous text.
        mTotalAmount.toCurrencyFormat()?.let {
            binding.btnCharge.text = "Charge $it"
        }
    }

    fun setData(
        amount: Int, otherAmount: Int, openFor: SaleDialog.OpenFor,
        eventListener: (ClickEvents) -> Unit,
    ) {
        mAmount = amount
        mOtherAmount = otherAmount
        mOpenFor = openFor
        // TOTAL has no label of its own, so it is shown as TIP.
        mDisplayedOpenFor = if (mOpenFor == SaleDialog.OpenFor.TOTAL)
            SaleDialog.OpenFor.TIP else mOpenFor
        mClickEventsListener = eventListener

        // setData changes neither the visibility of the other-amount views nor the remove button;
        // only updateOtherAmount and removeOtherAmount do.
        syncWithTotal()

        binding.let {
            //for other amount
            it.mtvOther.let { otherLabel ->
                val c = mDisplayedOpenFor.config
                otherLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    c.buttonIcon,
                    0,
                    0,
                    0
                )
                otherLabel.text = c.name
            }
            it.mtvOtherAmount.text = mOtherAmount.toCurrencyFormat()

            it.mtvSaleAmount.text = amount.toCurrencyFormat()
            // The table button appears only in tip display mode, which includes TOTAL.
            it.networkStatus.isVisibleTableButton(mDisplayedOpenFor == SaleDialog.OpenFor.TIP)
            // For example, CASHBACK gives the title "Sale with cashback", while any mode other
            // than TIP or CASHBACK gets just "Sale".
            val titleSuffix = when (mDisplayedOpenFor) {
                SaleDialog.OpenFor.TIP -> " with tip"
                SaleDialog.OpenFor.CASHBACK -> " with cashback"
                else -> ""
            }
            it.networkStatus.setNetworkStatusTitle("Sale$titleSuffix")
        }
    }

    fun updateSaleAmount(amount: Int) {
        mAmount = amount
        binding.mtvSaleAmount.text = mAmount.toCurrencyFormat()
        syncWithTotal()
    }

    /**
     * Makes the other-amount views visible even when the amount is 0.
     */
    fun updateOtherAmount(amount: Int) {
        mOtherAmount = amount
        binding.mtvOtherAmount.text = mOtherAmount.toCurrencyFormat()
        syncWithTotal()
        //making others visible if they are hidden
        otherAmountViewsVisibility(VISIBLE)
    }

    fun updateTableNumber(number: String) {
        binding.networkStatus.addTableNumber(number)
    }

    /**
     * Every user action and removal is reported through these cases; only Charge and
     * EditOtherAmount carry data.
     */
    sealed class ClickEvents {
        object TipTableClick : ClickEvents()
        object OnMenuButtonClick : ClickEvents()
        object EditSale : ClickEvents()
        object OtherAmountRemoved : ClickEvents()
        data class EditOtherAmount(val openFor: SaleDialog.OpenFor) : ClickEvents()
        data class Charge(val totalAmount: Int) : ClickEvents()
        object Cancel : ClickEvents()
    }
}
