/*
 * Shows Bluetooth devices in a RecyclerView and diffs each submitted list by device address, so a
 * row whose name changes is updated in place. Each row shows the name and address. A tap on a
 * row's click container passes that row's model to the single registered listener.
 */
package com.callabex.commonuilib.screens.bluetooth

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.callabex.commonuilib.databinding.BtRowBinding

class BtAdapter : ListAdapter<BtAdapter.BtModel, BtAdapter.BtViewHolder>(DIFF_CALLBACK) {

    private var onBtItemClick: ((BtModel) -> Unit)? = null

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<BtModel>() {
            override fun areItemsTheSame(oldItem: BtModel, newItem: BtModel): Boolean {
                // Identity depends on the address alone, so entries with equal addresses count as
                // the same item.
                return oldItem.deviceAddress == newItem.deviceAddress
            }

            override fun areContentsTheSame(oldItem: BtModel, newItem: BtModel): Boolean {
                // Data class equality compares all three fields, so a change to isPairedItem alone
                // still rebinds the row, even though bind never shows that field.
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BtViewHolder {
        val binding = BtRowBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return BtViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BtViewHolder, position: Int) {
        val item = currentList[position]
        holder.bind(item)

        // The listener is attached again on each bind and captures this bind's item, so a recycled
        // holder reports its current item.
        holder.binding.containerClick.setOnClickListener {
            onBtItemClick?.invoke(item)
        }
    }

    fun setOnAppSelectionListener(listener: (BtModel) -> Unit) {
        onBtItemClick = listener
    }

    class BtViewHolder(val binding: BtRowBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: BtModel) {
            with(binding) {
                deviceName.text = item.deviceName
                deviceAddress.text = item.deviceAddress
            }
        }
    }

    data class BtModel(
        val deviceName: String,
        val deviceAddress: String,
        val isPairedItem: Boolean = false
    )
}
