/*
 * Shows end-of-day reports as RecyclerView rows, each with the terminal name, the trimmed sales
 * amount and the from and to timestamps. A tap on a row passes that row's report to the one
 * listener set through setOnEndOfDayClick. ListAdapter diffs each submitted list with
 * DIFF_CALLBACK, which matches rows by ref and rebinds a row when any displayed field changes.
 */
package com.callabex.commonuilib.screens.reports

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.callabex.commonuilib.databinding.EndOfDayRowBinding

class EndOfDayAdapter: ListAdapter<EndOfDay.EndOfDayReport, EndOfDayAdapter.AccountsVH>(DIFF_CALLBACK) {
    /**
     * Stays null until setOnEndOfDayClick is called, so row taps before then do nothing; a later
     * call replaces the earlier listener.
     */
    private var onAppButtonCLicked : ((EndOfDay.EndOfDayReport) -> Unit)? = null

    class AccountsVH(val binding: EndOfDayRowBinding): RecyclerView.ViewHolder(binding.root){
        fun bind(item: EndOfDay.EndOfDayReport) {
            binding.tvTerminal.text = item.reportDetails?.terminal?.name
            // trim() drops surrounding whitespace from the amount; if any link in the chain is
            // null, the text is set to null and the view shows nothing.
            binding.tvAmount.text = item.reportDetails?.reportSummary?.salesAmount?.trim()
            binding.tvStartDate.text = "From: ${item.reportDetails?.fromTimeStamp}"
            binding.tvEndDate.text = "To: ${item.reportDetails?.toTimeStamp}"
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountsVH {
        val binding = EndOfDayRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AccountsVH(binding)
    }

    override fun onBindViewHolder(holder: AccountsVH, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // The listener is reattached on every bind, so a recycled holder reports the item at its
        // current position rather than the one it showed before.
        holder.binding.rowClick.setOnClickListener {
            onAppButtonCLicked?.invoke(item)
        }
        // Only the last row hides its separator; recycled holders must show it again
        holder.binding.separator.visibility =
            if (position == (currentList.size - 1)) View.GONE else View.VISIBLE
    }

    fun setOnEndOfDayClick(listener: (EndOfDay.EndOfDayReport) -> Unit){
        onAppButtonCLicked = listener
    }

    companion object{
        private val DIFF_CALLBACK = object: DiffUtil.ItemCallback<EndOfDay.EndOfDayReport>(){
            override fun areItemsTheSame(
                oldItem: EndOfDay.EndOfDayReport,
                newItem: EndOfDay.EndOfDayReport
            ): Boolean {
                // Rows count as the same report when their refs are equal; only those pairs go on
                // to areContentsTheSame.
                return oldItem.ref == newItem.ref
            }

            override fun areContentsTheSame(
                oldItem: EndOfDay.EndOfDayReport,
                newItem: EndOfDay.EndOfDayReport
            ): Boolean {
                // Ref and every displayed field are compared, so a change to any of them rebinds
                // the row.
                return oldItem.ref == newItem.ref &&
                    oldItem.reportDetails?.terminal?.name == newItem.reportDetails?.terminal?.name &&
                    oldItem.reportDetails?.reportSummary?.salesAmount == newItem.reportDetails?.reportSummary?.salesAmount &&
                    oldItem.reportDetails?.fromTimeStamp == newItem.reportDetails?.fromTimeStamp &&
                    oldItem.reportDetails?.toTimeStamp == newItem.reportDetails?.toTimeStamp
            }

        }
    }

}
