/*
 * A RecyclerView adapter that draws one history row for each PjnQrResponse in a list fixed at
 * construction. Each bind fills in the amount, a reference id, the hour, a fixed sale label, a
 * status word and a status icon. The status string chooses both the text, through getStatus in Pay
 * Just Now mode, and the icon. Row taps go to the listener given by setItemClick, and the divider
 * is hidden only on the final row.
 */
package com.callabex.paymentapp.ui.payJustNow

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.callabex.commonuilib.databinding.TransactionLinkHistoryRowBinding
import com.callabex.paymentapp.R
import com.callabex.paymentapp.ui.payJustNow.models.PjnQrResponse
import java.util.Locale

/**
 * No method replaces transactionLinkItem. TransactionPjnDateAdapter therefore builds a new
 * instance of this adapter for each group it binds.
 */
class TransactionListPjnAdapter(
    private var context: Context,
    private val transactionLinkItem: List<PjnQrResponse>
) : RecyclerView.Adapter<TransactionListPjnAdapter.TransactionLinkHistoryViewHolder>() {

    private var onItemClicked: ((item: PjnQrResponse) -> Unit)? = null

    inner class TransactionLinkHistoryViewHolder(val binding: TransactionLinkHistoryRowBinding) :
        RecyclerView.ViewHolder(binding.root)


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TransactionLinkHistoryViewHolder {
        val binding =
            TransactionLinkHistoryRowBinding.inflate(LayoutInflater.from(context), parent, false)

        return TransactionLinkHistoryViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return transactionLinkItem.size
    }

    override fun onBindViewHolder(holder: TransactionLinkHistoryViewHolder, position: Int) {

        val item = transactionLinkItem[position]
        val binding = holder.binding

        binding.amount.text = item.amount.toString()

        // Falls back to payment_id when the reference is null, empty or "unavailable" in any
        // letter case. Otherwise the reference is lowercased with Locale.ROOT and cut to its first
        // 30 characters, so "ORD-ABC" shows as "ord-abc".
        binding.merchantTransactionId.text =
            if (item.merchant_order_reference_id.isNullOrEmpty()
                || item.merchant_order_reference_id.equals("unavailable", true)
            )
                item.payment_id
            else item.merchant_order_reference_id?.lowercase(Locale.ROOT)?.take(30)

        binding.hour.text = item.displayHour
        binding.type.text = "Sale using Pay Just Now"
        // A null status becomes the string "null", which matches no case in getStatus and so gets
        // the default text.
        binding.statusTextView.text = getStatus(item.status.toString(), true)

        // The listener is set again on every bind, so a recycled holder reports its current item
        // rather than an earlier one.
        holder.binding.clMainOuter.setOnClickListener {
            onItemClicked?.invoke(item)
        }

        // Visibility is set in both branches because a recycled holder keeps whatever divider
        // state its previous position left.
        if (position == transactionLinkItem.size - 1) {
            binding.divider.visibility = View.GONE
        } else {
            binding.divider.visibility = View.VISIBLE
        }

        // "requires_customer_action" gets the pending icon and "succeeded" gets the approved icon,
        // both matched ignoring case. Any other value, null included, gets the declined icon.
        if (item.status.equals("requires_customer_action", true))
            binding.icon.setImageDrawable(
                AppCompatResources.getDrawable(
                    context,
                    R.drawable.img_pending
                ) as Drawable)
        else if (item.status.equals("succeeded", true)) binding.icon.setImageDrawable(
            AppCompatResources.getDrawable(
                context,
                R.drawable.img_approved
            ) as Drawable
        )
        else
            binding.icon.setImageDrawable(
                AppCompatResources.getDrawable(
                context,
                R.drawable.img_declined
            ) as Drawable
        )
  }

    fun setItemClick(listener: ((item: PjnQrResponse) -> Unit)) {
        this.onItemClicked = listener
    }

    /**
     * When fromPjn is false, the five listed lifecycle words pass through unchanged. When it is
     * true, "succeeded" becomes "APPROVED" and "requires_customer_action" becomes "PENDING". In
     * either mode any other input returns defaultText. Matching is exact and case-sensitive, so
     * "Succeeded" yields "DECLINED".
     */
    fun getStatus(input: String, fromPjn: Boolean, defaultText: String = "DECLINED"): String {
        return if (!fromPjn) {
            when (input) {
                "completed", "expired", "initiated", "processing", "cancelled" -> input
                else -> defaultText
            }
        } else {
            when (input) {
                "succeeded" -> "APPROVED"
                "requires_customer_action" -> "PENDING"
                else -> defaultText
            }
        }
    }
}
