/*
 * Binds a fixed list of transaction link items into RecyclerView rows. Each row gets the amount, a
 * label built from the invoice id and payment brand, the time, the status text and a status icon.
 * The adapter never changes the list. A row tap passes that row's item to the one listener set
 * through setItemClick, if there is one.
 */
package com.callabex.commonuilib.screens.qr

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.TransactionLinkHistoryRowBinding

class TransactionLinkListAdapter(
    private var context: Context,
    private val transactionLinkItem: List<TransactionLinkItem>
) :
    RecyclerView.Adapter<TransactionLinkListAdapter.TransactionLinkHistoryViewHolder>() {

    /**
     * Stays null until setItemClick is called, so taps before then do nothing.
     */
    private var onItemClicked: ((TransactionLinkItem) -> Unit)? = null
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TransactionLinkHistoryViewHolder {
        return TransactionLinkHistoryViewHolder(
            binding = TransactionLinkHistoryRowBinding.inflate(
                LayoutInflater.from(context),
                parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return transactionLinkItem.size
    }

    override fun onBindViewHolder(holder: TransactionLinkHistoryViewHolder, position: Int) {
        val item = transactionLinkItem[position]

        holder.binding.amount.text = item.amount
        // An invoice id of "unavailable", in any letter case, is replaced by the lowercased
        // payment brand, or by empty text when the brand is null.
        holder.binding.merchantTransactionId.text = if (item.merchantInvoiceId
                .equals("unavailable", ignoreCase = true)
        ) {
            item.paymentBrand?.lowercase() ?: ""
        } else {
            // Show paymentBrand + merchantInvoiceId when paymentBrand exists
            with(item) {
                if (paymentBrand.isNullOrEmpty()) {
                    // Both branches cut the label to 30 characters; for example, brand "Visa" and
                    // id "INV-7" give "visa - inv-7".
                    merchantInvoiceId.lowercase().take(30)
                } else {
                    "$paymentBrand - $merchantInvoiceId".take(30).lowercase()
                }
            }
        }
        holder.binding.hour.text = item.createdAt
        holder.binding.type.text = "Sale using Link"
        holder.binding.statusTextView.text = item.status

        holder.binding.clMainOuter.setOnClickListener {
            onItemClicked?.invoke(item)
        }
        // Only the last row hides its divider. The else branch is needed because holders are
        // recycled, and a holder that once showed the last row would otherwise keep its divider
        // hidden.
        if (position == transactionLinkItem.size - 1) {
            holder.binding.divider.visibility = View.GONE
        } else {
            holder.binding.divider.visibility = View.VISIBLE
        }
        when {

            // Status is compared ignoring case: initiated or processing shows the pending icon,
            // expired or cancelled shows the declined icon, and any other value shows the approved
            // icon.
            item.status.equals("initiated", true) || item.status.equals("processing", true) -> {
                holder.binding.icon.setImageDrawable(
                     AppCompatResources.getDrawable(context, R.drawable.img_pending)
                 )
             }

            item.status.equals("expired", true) || item.status.equals(
                "cancelled",
                true
            ) -> {
                holder.binding.icon.setImageDrawable(
                    AppCompatResources.getDrawable(context, R.drawable.img_declined)
                )
            }

            else -> {
                holder.binding.icon.setImageDrawable(
                    AppCompatResources.getDrawable(context, R.drawable.img_approved)
                )
            }
        }
    }

    inner class TransactionLinkHistoryViewHolder(val binding: TransactionLinkHistoryRowBinding) :
        RecyclerView.ViewHolder(binding.root)

    fun setItemClick(listener: (TransactionLinkItem) -> Unit) {
        onItemClicked = listener
    }
}
