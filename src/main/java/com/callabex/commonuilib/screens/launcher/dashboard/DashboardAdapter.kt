/*
 * Shows a list of AppsModel entries as rows, each with an image that Glide loads from imageUrl and
 * the entry's name. Taps and long presses on a row are wrapped in a ClickEvent that carries that
 * row's model and are passed to the one listener set through onClickListener. setAppList swaps in
 * a new list and redraws every row.
 */
package com.callabex.commonuilib.screens.launcher.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.callabex.commonuilib.databinding.DashboardOptionRowLayoutBinding
import com.callabex.commonuilib.model.AppsModel

import java.util.ArrayList

class DashboardAdapter(val context: Context) :
    RecyclerView.Adapter<DashboardAdapter.DashboardViewHolder>() {
    sealed class ClickEvent {
        data class ItemClick(var appsModel: AppsModel) : ClickEvent()
        data class ItemLongClick(var appsModel: AppsModel) : ClickEvent()
    }

    private var appList = arrayListOf<AppsModel>()
    /**
     * Stays null until onClickListener is called, so taps made before then are ignored.
     */
    private var clickListener: ((ClickEvent) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DashboardViewHolder {
        val binding = DashboardOptionRowLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return DashboardViewHolder(binding)
    }

    override fun getItemCount(): Int = appList.size

    override fun onBindViewHolder(holder: DashboardViewHolder, position: Int) {
        val appsModel = appList[position]
        Glide.with(context)
            .load(appsModel.imageUrl)
            .into(holder.binding.ivMethod)
        holder.binding.tvMethod.text = appsModel.name

        // Listeners are set again on every bind, so a recycled holder reports the model for its
        // current position and not the one it showed before.
        holder.binding.layout.setOnClickListener {
            clickListener?.invoke(ClickEvent.ItemClick(appsModel))
        }

        holder.binding.layout.setOnLongClickListener {
            clickListener?.invoke(ClickEvent.ItemLongClick(appsModel))
            // Returning true consumes the long press, so the plain click listener does not also
            // fire for it.
            true
        }
    }

    fun setAppList(appList: ArrayList<AppsModel>) {
        // The caller's list is stored by reference, so later changes to it show only after another
        // refresh call.
        this.appList = appList
        notifyDataSetChanged()
    }

    fun onClickListener(listener: (ClickEvent) -> Unit) {
        clickListener = listener
    }

    inner class DashboardViewHolder(val binding: DashboardOptionRowLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)
}
