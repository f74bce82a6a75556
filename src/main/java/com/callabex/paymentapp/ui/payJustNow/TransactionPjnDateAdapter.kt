/*
 * An outer RecyclerView adapter for the history screen that draws one row per TransactionPjnList
 * group. Each row has a date header, labelled "Today" when its date falls on the current day, and
 * a nested vertical list of that group's transactions. setItems replaces the groups and redraws
 * everything. Taps from each nested TransactionListPjnAdapter are forwarded to the listener set
 * through setItemClick.
 */
package com.callabex.paymentapp.ui.payJustNow

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callabex.commonuilib.databinding.TransactionLinkHistoryDateRowBinding
import com.callabex.paymentapp.ui.payJustNow.models.PjnQrResponse
import com.callabex.paymentapp.ui.payJustNow.models.TransactionPjnList
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale

class TransactionPjnDateAdapter(var context: Context):
    RecyclerView.Adapter<TransactionPjnDateAdapter.DateViewHolder>() {


    private var onItemClicked: ((item: PjnQrResponse) -> Unit)? = null
    /**
     * Stays empty until setItems is called, so the list shows no rows before then.
     */
    private var list: List<TransactionPjnList> = listOf()

    inner class DateViewHolder(val binding: TransactionLinkHistoryDateRowBinding) : RecyclerView.ViewHolder(binding.root) {

        // The label is written in both branches because a recycled holder may still show "Today"
        // from an earlier group.
        fun bind(item: Date) {

            if (isToday(item))binding.label.text = "Today"
            else binding.label.text = ""

            // Prints a two-digit day, a two-digit month and a four-digit year, separated by
            // hyphens.
            val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
            val formattedDate = sdf.format(item)
            binding.date.text = formattedDate

        }

        // Compares calendar days only and ignores the time of day. On API 26 and above, both dates
        // go through Date.toString() and are parsed back to LocalDate. Below that, year, month and
        // day are read from Calendar in the default time zone.
        private fun isToday(date: Date): Boolean {
            val today = Date()
            var isSameDate = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Date.toString() always uses English day and month names
                val formatter = DateTimeFormatter.ofPattern("E MMM dd HH:mm:ss zzz yyyy", Locale.US)
                // Date.toString() prints in the default time zone, so both sides are parsed in the
                // same zone before their days are compared.
                val localDate2 = LocalDate.parse(date.toString(), formatter)
                val localDate = LocalDate.parse(today.toString(), formatter)
                if (localDate.isEqual(localDate2)) isSameDate = true
                else println("Parsed LocalDate: $localDate2")
            } else {
                // A fresh Calendar holds the current moment, while calendar2 is moved to the given
                // date.
                val calendar1 = Calendar.getInstance()
                val year1 = calendar1.get(Calendar.YEAR)
                val month1 = calendar1.get(Calendar.MONTH)
                val day1 = calendar1.get(Calendar.DAY_OF_MONTH)
                val calendar2 = Calendar.getInstance()
                calendar2.time = date
                val year2 = calendar2.get(Calendar.YEAR)
                val month2 = calendar2.get(Calendar.MONTH)
                val day2 = calendar2.get(Calendar.DAY_OF_MONTH)
                // All three fields must match, so the same day number in a different month or year
                // is not treated as today.
                if (year1 == year2 && month1 == month2 && day1 == day2) isSameDate = true
            }
            return isSameDate
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateViewHolder {
        val binding =
            TransactionLinkHistoryDateRowBinding.inflate(LayoutInflater.from(context), parent, false)

        return DateViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: DateViewHolder, position: Int) {
        val item = list[position]
        holder.bind(item.date)
        // A new layout manager and child adapter are attached on every bind, so a recycled row
        // never shows the previous group's transactions.
        holder.binding.childRecyclerView.layoutManager = LinearLayoutManager(context)
        holder.binding.childRecyclerView.adapter = TransactionListPjnAdapter(context, transactionLinkItem = item.transactionItem)
        (holder.binding.childRecyclerView.adapter as TransactionListPjnAdapter).setItemClick {
            onItemClicked?.invoke(it)
        }
    }

    fun setItemClick(listener: ((item: PjnQrResponse) -> Unit)) {
        this.onItemClicked = listener
    }

    /**
     * notifyDataSetChanged rebinds every visible row, which also rebuilds each nested adapter.
     */
    fun setItems(viewItem: List<TransactionPjnList>) {
        this.list = viewItem
        notifyDataSetChanged()
    }
}
