/*
 * Lists paired device names in a RecyclerView, one row per string, and sends a tap on any row to
 * one listener. The host swaps in a new list through setBluetoothPairedList, which redraws all
 * rows. The listener is looked up only at tap time, so it can be registered in any order relative
 * to the list.
 */
package com.callabex.commonuilib.screens.launcher.connectivity.bluetooth

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.callabex.commonuilib.databinding.PairedBluetoothRowLayoutBinding

class PairedListAdapter: RecyclerView.Adapter<PairedListAdapter.BluetoothViewHolder>() {
    /**
     * Empty at first, so the list shows zero rows until a list is given.
     */
    private var bluetoothList: ArrayList<String> = ArrayList()

    private var clickListener: ((ClickEvent) -> Unit?)? = null

    inner class BluetoothViewHolder(val binding: PairedBluetoothRowLayoutBinding)
        : RecyclerView.ViewHolder(binding.root)

    sealed class ClickEvent {
        object ItemClick: ClickEvent()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BluetoothViewHolder {
        return BluetoothViewHolder(
            PairedBluetoothRowLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun getItemCount(): Int {
        return bluetoothList.size
    }

    override fun onBindViewHolder(holder: BluetoothViewHolder, position: Int) {

        // position is always below getItemCount, the list size, so the lookup cannot run past the
        // end.
        val name = bluetoothList[position]

        holder.binding.bluetoothTextView.text = name

        // OnClickListener for a specific item at a position
        holder.binding.layout.setOnClickListener {
            // Each row emits the same ItemClick with no index, so the listener cannot tell which
            // device was tapped.
            clickListener?.invoke(ClickEvent.ItemClick)
        }

    }


    // Method to set the list of paired bluetooth devices and update the RecyclerView
    @SuppressLint("NotifyDataSetChanged")
    fun setBluetoothPairedList (bluetoothNameList: ArrayList<String>){
        // Stores the given list by reference, so later edits by the caller show only after another
        // redraw.
        this.bluetoothList = bluetoothNameList
        notifyDataSetChanged()
    }

    // Set click listeners for items in the RecyclerView
    fun onClickListener(listener: (ClickEvent) -> Unit) {
        clickListener = listener
    }
}
