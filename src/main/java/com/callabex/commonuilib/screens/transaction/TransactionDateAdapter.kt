/*
 * Shows transaction history grouped by day: each outer row is one TransactionList with its date, a
 * "Today" label when it falls on the current day, and a nested list built by a
 * TransactionListAdapter from that group's transactionItem. setItems replaces all groups and
 * redraws the whole list. setItemClick stores a single listener, and every click from the nested
 * adapters is routed to it, tagged with a TransactionItemClick case.
 */
package com.callabex.commonuilib.screens.transaction

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callabex.commonuilib.databinding.TransactionHistoryDateRowBinding
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class TransactionDateAdapter(
    var context : Context
) : RecyclerView.Adapter<TransactionDateAdapter.DateViewHolder>() {

    /**
     * Its binding is also read in onBindViewHolder to set up the nested list for the same day.
     */
    inner class DateViewHolder(val binding: TransactionHistoryDateRowBinding) :
        RecyclerView.ViewHolder(binding.root){
        @SuppressLint("SetTextI18n", "SimpleDateFormat")
        fun bind(item: Date) {
            if (isToday(item)) {
                binding.label.text = "Today"
            } else {
                // The label is cleared here because a recycled holder may still show "Today" from
                // an earlier row.
                binding.label.text = ""
            }
            // Gives a four-digit year with zero-padded two-digit month and day, joined by hyphens.
            val formatter: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val displayDate = formatter.format(item)
            binding.date.text = displayDate
        }

        /**
         * Compares calendar days only, so the time of day never affects the result.
         */
        private fun isToday(date: Date): Boolean {
            val currentDate = Date()
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Date.toString() always uses English day and month names
                val formatter = DateTimeFormatter.ofPattern("E MMM dd HH:mm:ss zzz yyyy", Locale.US)
                // Both values pass through the same text form and pattern, so each LocalDate keeps
                // only its year, month and day, and the hours and minutes are dropped.
                val localDate = LocalDate.parse(date.toString(), formatter)
                val todayDate = LocalDate.parse(currentDate.toString(), formatter)
                if (todayDate.isEqual(localDate)) {
                    // Returns from isToday directly, so the log line below only runs for days
                    // other than today.
                    return true
                }
                println("Parsed LocalDate: $localDate")
                false
            } else {
                // Today's fields are read before the same Calendar is moved to the given date.
                // Reversing this order would compare the date with itself and always give true.
                val calendar1 = Calendar.getInstance()
                val year1 = calendar1.get(Calendar.YEAR)
                val month1 = calendar1.get(Calendar.MONTH)
                val day1 = calendar1.get(Calendar.DAY_OF_MONTH)
                calendar1.time = date
                val year2 = calendar1.get(Calendar.YEAR)
                val month2 = calendar1.get(Calendar.MONTH)
                val day2 = calendar1.get(Calendar.DAY_OF_MONTH)
                (year1 == year2 && month1 == month2 && day1 == day2)
            }

        }

    }

    private var list = ArrayList<TransactionList>()
    /**
     * Null until setItemClick is called, and the safe calls below drop any click made before then.
     */
    private var onItemClicked : ((TransactionItemClick, TransactionItem)->Unit) ?= null

    sealed class TransactionItemClick {
        object MainRowCLick : TransactionItemClick()
        object SendRowClick : TransactionItemClick()
        object RefundRowClick : TransactionItemClick()
    }

    fun setItemClick(listener: (TransactionItemClick, TransactionItem) ->Unit){
        onItemClicked = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(viewItem: ArrayList<TransactionList>) {
        // The previous list object is emptied in place before the new one is stored. A copy of the
        // list passed in is stored, so the caller's list is never emptied.
        if (list.isNotEmpty()) {
            list.clear()
        }
        this.list = ArrayList(viewItem)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateViewHolder {
        val binding = TransactionHistoryDateRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DateViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * A new layout manager and child adapter are created on every bind, so a recycled row never
     * keeps another day's transactions.
     */
    override fun onBindViewHolder(holder: DateViewHolder, position: Int) {
        val item = list[position]

        holder.bind(item.date)

        holder.binding.childRecyclerView.layoutManager = LinearLayoutManager(context)
        holder.binding.childRecyclerView.adapter = TransactionListAdapter(context, item.transactionItem)
        (holder.binding.childRecyclerView.adapter as TransactionListAdapter).setTransactionItemInterface(object
            :TransactionItemInterface{
            // The listener field is read when the click happens, so a listener set after binding
            // still receives it.
            override fun mainItemClick(transactionItem: TransactionItem) {
               onItemClicked?.invoke(TransactionItemClick.MainRowCLick, transactionItem)
            }

            override fun rightItemClick(transactionItem: TransactionItem) {
                // Right-side clicks are reported as RefundRowClick, and left-side clicks below as
                // SendRowClick.
                onItemClicked?.invoke(TransactionItemClick.RefundRowClick,transactionItem)
            }

            override fun leftItemClick(transactionItem: TransactionItem) {
                onItemClicked?.invoke(TransactionItemClick.SendRowClick,transactionItem)
            }


        })
    }


}
