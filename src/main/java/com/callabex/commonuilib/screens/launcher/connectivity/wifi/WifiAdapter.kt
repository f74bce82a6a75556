/*
 * RecyclerView adapter that shows one row for each WifiModel in the list given to setList. It
 * reports a tap on any row as a single ItemClick event. Rows are inflated without attaching
 * because RecyclerView attaches them itself. Each bind sets the row's label text and its click
 * handler.
 */
package com.callabex.commonuilib.screens.launcher.connectivity.wifi

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.callabex.commonuilib.databinding.WifiRowLayoutBinding
import com.callabex.commonuilib.model.WifiModel

class WifiAdapter : RecyclerView.Adapter<WifiAdapter.WifiViewHolder>() {

    private var wifiList=ArrayList<WifiModel>()
    private var clickListener: ((ClickEvent) -> Unit)? = null

    inner class WifiViewHolder(val binding: WifiRowLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WifiAdapter.WifiViewHolder {
        val binding =
            WifiRowLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return WifiViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return wifiList.size
    }

    fun setList(wifiNameList: ArrayList<WifiModel>) {
        // Stores the caller's list itself rather than a copy, then redraws every row. Later
        // changes to that list appear only after another setList or notify call.
        this.wifiList = wifiNameList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: WifiViewHolder, position: Int) {
        val item= wifiList[position]
        // Rows marked connected show no SSID text.
        if(!item.isConnected){
            holder.binding.wifiTextView.text = item.sSID
        } else {
            holder.binding.wifiTextView.text = ""
        }
        holder.binding.layout.setOnClickListener {
            clickListener?.invoke(ClickEvent.ItemClick)
        }
    }

    fun onClickListener(listener: (ClickEvent) -> Unit) {
        this.clickListener = listener
    }
    sealed class ClickEvent{
        object ItemClick:ClickEvent()
    }

}
