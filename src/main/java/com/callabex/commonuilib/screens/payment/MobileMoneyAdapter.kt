/*
 * Lists mobile money methods as selectable rows. Callers submit MobileMoneyType items, DiffUtil
 * matches old and new lists by name, and each bound row takes its label, icon and selected or
 * unselected background from its item. A tap on a row's pay button passes that row's item to the
 * one listener set through setOnMethodSelectionListener.
 */
package com.callabex.commonuilib.screens.payment

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.callabex.commonuilib.databinding.MomoMethodRowBinding

class MobileMoneyAdapter(val context: Context) :
    ListAdapter<MobileMoneyAdapter.MobileMoneyType, MobileMoneyAdapter.AccountsVH>(DIFF_CALLBACK) {

    private var onMethodButtonClicked: ((MobileMoneyType) -> Unit)? = null
    class AccountsVH(
        val binding: MomoMethodRowBinding,
        val context: Context
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: MobileMoneyType) {
            binding.tvMethod.text = item.name
            binding.ivMethod.background = item.currentDrawable
            // selectedState picks the background. If the chosen selectedBg or unselectedBg is
            // null, the row is left with no background.
            if (item.selectedState) {
                binding.llSelector.background = item.selectedBg
            } else {
                    binding.llSelector.background = item.unselectedBg
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MobileMoneyType>() {
            override fun areItemsTheSame(
                oldItem: MobileMoneyType,
                newItem: MobileMoneyType
            ): Boolean {
                return oldItem.name == newItem.name
            }

            override fun areContentsTheSame(
                oldItem: MobileMoneyType,
                newItem: MobileMoneyType
            ): Boolean {
                // Contents are compared by name only. A new item that differs only in
                // selectedState or its drawables counts as unchanged, so its row is not rebound.
                return oldItem.name == newItem.name
            }

        }
    }

    data class MobileMoneyType(
        val listIndex: Int,
        val name: String,
        var selectedState: Boolean = false,
        var currentDrawable: Drawable?,
        var timeoutValue: Long = 0L,
        var selectedBg: Drawable?,
        var unselectedBg: Drawable?,
        var phoneNumber: String? = null,
        var mobileCode: String? = null
    )



    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MobileMoneyAdapter.AccountsVH {
        val binding =
            MomoMethodRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AccountsVH(binding, context)
    }

    override fun onBindViewHolder(holder: MobileMoneyAdapter.AccountsVH, position: Int) {
        val item = currentList[position]
        holder.bind(item)
        // The click listener is reattached on every bind and captures that bind's item. The
        // callback field is read at tap time, so a listener registered after binding still
        // receives taps.
        holder.binding.payMethodButton.setOnClickListener {
            onMethodButtonClicked?.invoke(item)
        }
    }

    fun setOnMethodSelectionListener(listener: ((MobileMoneyType) -> Unit)){
        onMethodButtonClicked = listener
    }

}
