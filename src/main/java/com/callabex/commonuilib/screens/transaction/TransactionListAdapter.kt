/*
 * Shows a list of TransactionItem rows in a RecyclerView. Each row gets the amount, card text,
 * time and a type label, and the label adds the merchant transaction id when there is one. An icon
 * is picked from the result and the type, and a divider is shown on every row but the last. A tap
 * on a row goes to the TransactionItemInterface given through setTransactionItemInterface, and
 * that setter must be called before any row is tapped.
 */
package com.callabex.commonuilib.screens.transaction

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.TransactionHistoryRowBinding

class TransactionListAdapter(private var context: Context, private val transactionItem: List<TransactionItem>) :
    RecyclerView.Adapter<TransactionListAdapter.TransactionHistoryViewHolder>(), TransactionItemInterface{

    /**
     * Lateinit, so a tap before setTransactionItemInterface throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var transactionItemClick : TransactionItemInterface

    fun setTransactionItemInterface(itemCLick:TransactionItemInterface){
        this.transactionItemClick=itemCLick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionHistoryViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = TransactionHistoryRowBinding.inflate(layoutInflater, parent, false)
        // The layout is inflated from the parent's context, but the holder keeps the adapter's
        // context, and the icon lookups in onBindViewHolder use that one.
        return TransactionHistoryViewHolder(binding, context)
    }

    override fun onBindViewHolder(holder: TransactionHistoryViewHolder, position: Int) {
        val transItemObject = transactionItem[position]
        holder.binding.amount.text=transItemObject.ftTransAmount
        holder.binding.method.text=transItemObject.cardCustomPan
        holder.binding.hour.text=transItemObject.ftTime
        // Type "Sale" with merchant id "A1" gives "Sale - A1"; with a null id it gives just
        // "Sale".
        holder.binding.type.text="${transItemObject.transType}${if (transItemObject.merchantTransactionId == null) "" else  " - ${transItemObject.merchantTransactionId}"}"
        // With three items only position 2 hides its divider. Every other position sets it visible
        // again, so a recycled last row gets its divider back.
        holder.binding.divider.visibility = if (position == transactionItem.size-1) View.GONE else View.VISIBLE
        // Results and types compare case-insensitively. An approved or refunded row whose type is
        // not Sale, Sale with cashback or Refund has its icon cleared, so a recycled view does not
        // keep the icon it last showed.
        if(transItemObject.transResult.equals("approved_confirmed",true) || transItemObject.transResult.equals("refunded",true)){
            if(transItemObject.transType.equals("Sale",true) || transItemObject.transType.equals("Sale with cashback",true)){
                holder.binding.icon.setImageDrawable(AppCompatResources.getDrawable(holder.context, R.drawable.ic_approved_history) as Drawable)
            }else if(transItemObject.transType.equals("Refund",true)){
                holder.binding.icon.setImageDrawable(AppCompatResources.getDrawable(holder.context, R.drawable.ic_refund_approved_history) as Drawable)
            }else{
                holder.binding.icon.setImageDrawable(null)
            }
        }else if(transItemObject.transResult.equals("voided",true)){
            holder.binding.icon.setImageDrawable(AppCompatResources.getDrawable(holder.context, R.drawable.voided) as Drawable)
        } else if(transItemObject.transResult.equals("reversed",true)) {
            holder.binding.icon.setImageDrawable(
                AppCompatResources.getDrawable(
                    holder.context,
                    R.drawable.ic_reversed_history
                ) as Drawable
            )
        } else if(transItemObject.transResult.equals("failed",true)){
            holder.binding.icon.setImageDrawable(
                AppCompatResources.getDrawable(
                    holder.context,
                    R.drawable.ic_failed_history
                ) as Drawable
            )
        } else if(transItemObject.transResult.equals("VOIDED",true)){
            holder.binding.icon.setImageDrawable(AppCompatResources.getDrawable(holder.context, R.drawable.voided) as Drawable)
        } else{
            holder.binding.icon.setImageDrawable(AppCompatResources.getDrawable(holder.context, R.drawable.ic_declined_history) as Drawable)
        }

        // The listener is replaced on each bind and holds the item bound at that position, so a
        // recycled view reports its current item.
        holder.binding.clMainOuter.setOnClickListener{
            transactionItemClick.mainItemClick(transItemObject)
        }
    }

    override fun getItemCount(): Int {
        return transactionItem.size
    }

    inner class TransactionHistoryViewHolder(val binding: TransactionHistoryRowBinding, val context: Context) :
        RecyclerView.ViewHolder(binding.root)

    override fun mainItemClick(transactionItem: TransactionItem) {
        TODO("Not yet implemented")
    }

    override fun rightItemClick(transactionItem: TransactionItem) {
        TODO("Not yet implemented")
    }

    override fun leftItemClick(transactionItem: TransactionItem) {
        TODO("Not yet implemented")
    }

}
