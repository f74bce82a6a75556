/*
 * Shows payment methods as rows with a label and an icon, and reports which one was tapped. A
 * caller submits PayType items through ListAdapter, and DiffUtil matches rows by the method's
 * showing text and rebinds a row when any field differs. Each bind attaches a click listener that
 * passes that row's item to the single callback set by setOnMethodSelectionListener. The callback
 * is read when the click happens, so it can be set after rows are bound.
 */
package com.callabex.commonuilib.screens.payment

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.CardMethodRowBinding
import com.callabex.commonuilib.enum_.PTEnum

class SelectPayAdapter(
    val context: Context
) :
    ListAdapter<SelectPayAdapter.PayType, SelectPayAdapter.AccountsVH>(DIFF_CALLBACK) {

    /**
     * Only one listener is kept, and setting another replaces it; while it is null, taps do
     * nothing.
     */
    private var onMethodButtonClicked: ((PayType) -> Unit) ?= null

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PayType>() {
            override fun areItemsTheSame(oldItem: PayType, newItem: PayType): Boolean {
                // Identity is the displayed text, so two items with the same text but different
                // listIndex count as the same row.
                return oldItem.ptEnum.showingText == newItem.ptEnum.showingText
            }

            override fun areContentsTheSame(oldItem: PayType, newItem: PayType): Boolean {
                // Contents compare the whole item, including listIndex, so a row whose listIndex
                // changes is rebound.
                return oldItem == newItem
            }
        }
    }

    data class PayType(
        val listIndex: Int,
        val ptEnum: PTEnum
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as PayType
            if (listIndex != other.listIndex) return false
            return ptEnum == other.ptEnum
        }

        override fun hashCode(): Int {
            // Uses the same two fields as equals, so equal items hash equally.
            return listIndex.hashCode() * 31 + ptEnum.hashCode()
        }
    }


    class AccountsVH(val binding: CardMethodRowBinding, val context: Context) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PayType) {
            binding.tvMethod.setText(item.ptEnum.showingText)
            // Enum values not listed set no icon, so a recycled row keeps the icon it last showed.
            when (item.ptEnum) {
                PTEnum.GIFT_CARD -> binding.ivMethod.setImageDrawable(context.resources.getDrawable(R.drawable.ic_baseline_card_giftcard_24))
                PTEnum.QR -> binding.ivMethod.setImageDrawable(context.resources.getDrawable(R.drawable.ic_baseline_qr_code_24))
                PTEnum.CASH -> binding.ivMethod.setImageDrawable(context.resources.getDrawable(R.drawable.ic_baseline_credit_cash_24))
                PTEnum.MOBILE_MONEY -> binding.ivMethod.setImageDrawable(context.resources.getDrawable(R.drawable.ic_baseline_credit_mobilemoney_24))
                PTEnum.CARD -> binding.ivMethod.setImageDrawable(context.resources.getDrawable(R.drawable.ic_baseline_credit_card_24))
                else -> {}
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountsVH {
        val binding = CardMethodRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Passes the adapter's context rather than the parent's; bind loads its drawables from it.
        return AccountsVH(binding, context)
    }

    override fun onBindViewHolder(holder: AccountsVH, position: Int) {
        // The listener captures this item, so a tap reports the item bound here even if positions
        // shift before the row is rebound.
        val item = currentList[position]
        holder.bind(item)
        holder.binding.apply {
            payMethodButton.setOnClickListener {
                onMethodButtonClicked?.invoke(item)
            }
        }
    }

    fun setOnMethodSelectionListener(listener: ((PayType) -> Unit)) {
        onMethodButtonClicked = listener
    }

}
