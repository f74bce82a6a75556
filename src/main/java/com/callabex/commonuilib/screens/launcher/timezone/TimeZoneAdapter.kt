/*
 * Shows time zone rows in a RecyclerView and tracks one highlighted row by its position.
 * setTimeZoneList swaps in a new list and redraws every row. A tap on a row redraws the old and
 * new selected positions. Binding the selected row paints it highlighted and also reports its id
 * through the listener set by onClickListener, so the report comes from the bind after the tap,
 * not from the tap itself.
 */
package com.callabex.commonuilib.screens.launcher.timezone

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.TimeZoneRowLayoutBinding
import java.util.ArrayList

class TimeZoneAdapter(val context: Context) : RecyclerView.Adapter<TimeZoneAdapter.TimeZoneViewHolder>() {

    private var timeZoneList = ArrayList<TimeZoneModel>()
    /**
     * -1 means no row is selected; this is a position, not an id, and setTimeZoneList does not
     * reset it.
     */
    private var selectedItemPos = -1
    private var clickListener: ((ClickEvent) -> Unit)? = null

    sealed class ClickEvent {
        data class ItemClick(var timeZone: String) : ClickEvent()
    }

    inner class TimeZoneViewHolder(val binding: TimeZoneRowLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    fun setTimeZoneList(timeZoneList: ArrayList<TimeZoneModel>) {
        this.timeZoneList = timeZoneList
        notifyDataSetChanged()
    }

    fun onClickListener(listener: (ClickEvent) -> Unit) {
        this@TimeZoneAdapter.clickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeZoneViewHolder {
        val binding = TimeZoneRowLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TimeZoneViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return timeZoneList.size
    }

    override fun onBindViewHolder(holder: TimeZoneViewHolder, position: Int) {
        val data = timeZoneList[position]
        // Id and display name are joined with no separator, e.g. "Asia/Tokyo" + "Japan Standard
        // Time" gives "Asia/TokyoJapan Standard Time".
        holder.binding.timeZoneText.text = data.timeZoneId + data.timeZoneName
        if (selectedItemPos == position) {
            holder.binding.timeZoneText.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.binding.layout_2.background = ContextCompat.getDrawable(context, R.drawable.bg_app_color_rectangle)
            // This runs on every bind of the selected row, so scrolling it back into view reports
            // the same id again.
            clickListener?.invoke(ClickEvent.ItemClick(data.timeZoneId))
        } else {
            holder.binding.timeZoneText.setTextColor(ContextCompat.getColor(context, R.color.text_color))
            holder.binding.layout_2.background = ContextCompat.getDrawable(context, R.drawable.bg_rectangle)
        }
        holder.binding.layout_2.setOnClickListener {
            // The previous row is redrawn first so it returns to the plain style; the new position
            // is then bound, and that bind reports it.
            if (selectedItemPos >= 0) notifyItemChanged(selectedItemPos)
            selectedItemPos = holder.adapterPosition
            notifyItemChanged(selectedItemPos)
        }
    }
}
