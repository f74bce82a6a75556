/*
 * Shows transaction links grouped by date. Each outer row takes one TransactionLinkList, shows its
 * date as dd-MM-yyyy with a "Today" label when it falls on the current day, and hosts a nested
 * list built by TransactionLinkListAdapter from that group's items. setItems replaces the groups
 * and redraws every row. setItemClick stores the single listener that every nested adapter
 * forwards its item clicks to.
 */
package com.callabex.commonuilib.screens.qr

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callabex.commonuilib.databinding.TransactionLinkHistoryDateRowBinding
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale

class TransactionLinkDateAdapter(var context: Context) :
    RecyclerView.Adapter<TransactionLinkDateAdapter.DateViewHolder>() {

    inner class DateViewHolder(val binding: TransactionLinkHistoryDateRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Date) {
            if (isToday(item)) {
                binding.label.text = "Today"
            } else {
                // Holders are reused, so the label must be cleared here or a row that once showed
                // Today would keep it.
                binding.label.text = ""
            }
            // Uses the default locale and time zone, giving a two-digit day and month and a
            // four-digit year joined by hyphens.
            val formatter = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
            val displayDate = formatter.format(item)

            binding.date.text = displayDate
        }

        /**
         * Compares only the calendar day in the device's default time zone, so the hour of either
         * value never matters.
         */
        private fun isToday(date: Date): Boolean {
            val currentDate = Date()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                // Pattern of Date.toString()
                val pattern = "E MMM dd HH:mm:ss zzz yyyy"

                // Date.toString() always uses English names
                val formatter = DateTimeFormatter.ofPattern(pattern, Locale.US)

                // Parse the date into a LocalDate object
                val localDate: LocalDate = LocalDate.parse(date.toString(), formatter)
                // Both values go through the same toString-and-parse round trip, which drops time
                // and zone and keeps only the local day, so the comparison is by day alone.
                val currentLocalDate: LocalDate = LocalDate.parse(currentDate.toString(), formatter)


                if (currentLocalDate.isEqual(localDate)) {
                    return true
                }

                // Print the parsed LocalDate
                println("Parsed LocalDate: $localDate")

            } else {
                // One Calendar in the default zone is reused: today's fields must be read before
                // the instance is moved to the given date, so this order has to stay.
                val calendar = Calendar.getInstance()
                val currentYear = calendar.get(Calendar.YEAR)
                val currentMonth = calendar.get(Calendar.MONTH)
                val currentDay = calendar.get(Calendar.DAY_OF_MONTH)

                // Get the provided date's year, month, and day
                calendar.time = date
                val providedYear = calendar.get(Calendar.YEAR)
                val providedMonth = calendar.get(Calendar.MONTH)
                val providedDay = calendar.get(Calendar.DAY_OF_MONTH)

                // Compare the current date with the provided date
                if (providedYear == currentYear && providedMonth == currentMonth && providedDay == currentDay) {
                    return true
                }
            }
            return false
        }
    }

    private var list = listOf<TransactionLinkList>()
    private var onItemClicked: ((TransactionLinkItem) -> Unit)? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateViewHolder {
        val binding = TransactionLinkHistoryDateRowBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return DateViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: DateViewHolder, position: Int) {
        val item = list[position]
        holder.bind(item.date)
        // A new layout manager and child adapter are made on every bind, replacing whatever a
        // recycled holder carried from its previous group.
        holder.binding.childRecyclerView.layoutManager = LinearLayoutManager(context)
        // Child RecyclerView lists the transactions of this date
         holder.binding.childRecyclerView.adapter = TransactionLinkListAdapter(context,item.transactionItem)

        // Forward clicks on child items to the outer listener
        (holder.binding.childRecyclerView.adapter as TransactionLinkListAdapter).setItemClick {
            // onItemClicked is read when the click happens, so a listener set after binding still
            // applies; while it is null the click is dropped.
            onItemClicked?.invoke(it)
        }
    }

    fun setItemClick(listener: (TransactionLinkItem) -> Unit) {
        onItemClicked = listener
    }

    fun setItems(viewItem: List<TransactionLinkList>) {
        list = viewItem
        // Stores the given list reference and rebinds every row, which rebuilds each visible child
        // adapter too.
        notifyDataSetChanged()
    }
}
