/*
 * Shows a list of names in a RecyclerView, one row per string, and reports a tap on any row to one
 * registered listener. setBluetoothAvailableList replaces the whole list and redraws every row.
 * Rows read the listener only when tapped, so it can be set before or after the list.
 */
package com.callabex.commonuilib.screens.launcher.connectivity.bluetooth

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.callabex.commonuilib.databinding.AvailableBluetoothRowLayoutBinding

class AvailableListAdapter: RecyclerView.Adapter<AvailableListAdapter.BluetoothViewHolder>() {

    /**
     * Starts empty, so no rows show until a list is set.
     */
    private var bluetoothList: ArrayList<String> = ArrayList()

    private var clickListener: ((ClickEvent) -> Unit?)? = null

    inner class BluetoothViewHolder(val binding: AvailableBluetoothRowLayoutBinding)
        : RecyclerView.ViewHolder(binding.root)

    sealed class ClickEvent {
        object ItemClick: ClickEvent()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BluetoothViewHolder {
        return BluetoothViewHolder(
            AvailableBluetoothRowLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun getItemCount(): Int {
        return bluetoothList.size
    }

    override fun onBindViewHolder(holder: BluetoothViewHolder, position: Int) {

        // RecyclerView passes positions below getItemCount, which is the list size, so this index
        // stays in range.
        val name = bluetoothList[position]

        holder.binding.bluetoothTextView.text = name

        // OnClickListener for a specific item at a position
        holder.binding.layout_2.setOnClickListener {
            // Every row sends the same ItemClick object, so no position or name reaches the
            // listener.
            clickListener?.invoke(ClickEvent.ItemClick)
        }

    }


    // Method to set the list of available bluetooth devices and update the RecyclerView
    @SuppressLint("NotifyDataSetChanged")
    fun setBluetoothAvailableList (bluetoothNameList: ArrayList<String>){
        // Keeps the caller's list itself rather than a copy, then redraws all rows.
        this.bluetoothList = bluetoothNameList
        notifyDataSetChanged()
    }

    // Set click listeners for items in the RecyclerView
    fun onClickListener(listener: (ClickEvent) -> Unit) {
        clickListener = listener
    }
}
