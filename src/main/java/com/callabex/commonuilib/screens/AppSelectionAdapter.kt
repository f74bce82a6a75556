/*
 * A ListAdapter that shows each AppType as a button labelled with its name and passes the tapped
 * item to one listener. New lists are compared through DIFF_CALLBACK, which matches rows by name
 * and rebinds them when any field differs.
 */
package com.callabex.commonuilib.screens

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.callabex.commonuilib.databinding.AppSelectionRowBinding

class AppSelectionAdapter :
    ListAdapter<AppSelectionAdapter.AppType, AppSelectionAdapter.AccountsVH>(DIFF_CALLBACK) {

    private var onAppButtonCLicked: ((AppType) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountsVH {
        return AccountsVH(
            AppSelectionRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: AccountsVH, position: Int) {
        val data = getItem(position)
        holder.bind(data)
        // The listener is set again on every bind and captures the item from that moment, so a
        // changed item must be rebound to reach the listener.
        holder.binding.appSelectionButton.setOnClickListener {
            onAppButtonCLicked?.invoke(data)
        }
    }

    fun setOnAppSelectionListener(listener: (AppType) -> Unit) {
        onAppButtonCLicked = listener
    }

    /**
     * listIndex and aid are not shown in the row; they go back to the listener unchanged, and aid
     * defaults to null.
     */
    data class AppType(
        val listIndex: Int,
        val name: String,
        val aid: String? = null
    )

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<AppType>() {

            // Items are identified by name only
            override fun areItemsTheSame(oldItem: AppType, newItem: AppType) =
                oldItem.name == newItem.name

            // Contents are compared on all fields, so a row whose index or identifier changes is
            // rebound and its click listener gets the current item.
            override fun areContentsTheSame(
                oldItem: AppType,
                newItem: AppType
            ) = oldItem == newItem
        }
    }


    /**
     * The binding is public so that onBindViewHolder can attach the click listener to the row
     * button.
     */
    class AccountsVH(val binding: AppSelectionRowBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AppType) {
            binding.appSelectionButton.text = item.name
        }
    }
}
