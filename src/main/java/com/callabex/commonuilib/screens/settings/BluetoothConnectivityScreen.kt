/*
 * A custom ConstraintLayout that inflates the Bluetooth connectivity layout into itself and
 * exposes its toolbar, status title, Bluetooth toggle and bottom navigation to the host. The host
 * fills two BtAdapter lists, one for scan results and one for paired devices, through
 * setSearchList and setPairedList. Taps on the scan icon and on rows in either list become
 * ClickEvent values passed to one listener. Visibility of the scan and paired sections is driven
 * by isIntegratedDevice and bluetoothState.
 */
package com.callabex.commonuilib.screens.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callabex.commonuilib.databinding.BluetoothConnectivityScreenBinding
import com.callabex.commonuilib.screens.bluetooth.BtAdapter
import com.callabex.commonuilib.screens.bluetooth.BtAdapter.BtModel
import com.callabex.commonuilib.uicomponents.BottomNavigation
import com.callabex.commonuilib.uicomponents.TitleWithNetworkStatus
import com.callabex.commonuilib.uicomponents.ToggleLayout
import com.callabex.commonuilib.uicomponents.Toolbar

class BluetoothConnectivityScreen @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    /**
     * Holds scanned devices; a row tap here is reported as SelectionCLick.
     */
    private var searchAdapter = BtAdapter()
    /**
     * Holds paired devices; a row tap here is reported as PairedItemClick.
     */
    private var pairAdapter = BtAdapter()
    /**
     * Inflating with attachToParent true adds the layout to this view, and every binding-derived
     * field below reads from it, so this line must stay above them.
     */
    private val binding = BluetoothConnectivityScreenBinding.inflate(LayoutInflater.from(context), this, true)
    val toolbar: Toolbar = binding.toolbar
    /**
     * The title is set once at construction; a later setTitle call on networkStatus replaces it.
     */
    val networkStatus: TitleWithNetworkStatus = binding.networkStatus.apply { setTitle("Connectivity - Bluetooth") }
    val bluetooth: ToggleLayout = binding.bluetoothToggle
    val bottomNavigation: BottomNavigation = binding.bottomNavigation
    private val scanBtDevices: ImageView = binding.scanBtDevices
    private val availableDevices: TextView = binding.availableDevices
    private val pairedText: TextView = binding.pairedText
    private val btRecycleView: RecyclerView = binding.btRecycleView
    private val pairRecycleView: RecyclerView = binding.pairRecycleView
    sealed class ClickEvent {
        object ScanTerminal : ClickEvent()
        data class SelectionCLick(val btItem :BtModel) : ClickEvent()
        data class PairedItemClick(val btItem :BtModel) : ClickEvent()
    }
    /**
     * Null until setOnClickEventListener runs, and every emit uses ?.invoke, so taps before that
     * are ignored.
     */
    private var onClickEvent :((ClickEvent) -> Unit)? = null


    init {
            // Each RecyclerView gets its own LinearLayoutManager, because a RecyclerView without a
            // layout manager shows no rows.
            binding.btRecycleView.layoutManager = LinearLayoutManager(context)
            binding.btRecycleView.adapter = searchAdapter
            binding.pairRecycleView.layoutManager = LinearLayoutManager(context)
            binding.pairRecycleView.adapter = pairAdapter

        scanBtDevices.setOnClickListener {
            onClickEvent?.invoke(ClickEvent.ScanTerminal)
        }
        searchAdapter.setOnAppSelectionListener { model ->
            onClickEvent?.invoke(ClickEvent.SelectionCLick(model))
        }
        pairAdapter.setOnAppSelectionListener { model ->
            onClickEvent?.invoke(ClickEvent.PairedItemClick(model))
        }
    }
    /**
     * The listener and tagString are handed to ToggleLayout unchanged.
     */
    fun setOnBluetoothCheckedChangeListener(onCheckedChangeListener: CompoundButton.OnCheckedChangeListener, tagString: String) {
        binding.bluetoothToggle.setOnCheckedChangeListener(onCheckedChangeListener, tagString)
    }

    fun setOnClickEventListener(listener: (ClickEvent) -> Unit) {
        onClickEvent = listener
    }

    fun setPairedList(list :List<BtModel>) {
        pairAdapter.submitList(list)
    }
    fun setBluetoothToggle(state :Boolean) {
        binding.bluetoothToggle.setToggle(state)
    }

    fun setSearchList(list :List<BtModel>) {
        searchAdapter.submitList(list)
    }
    /**
     * True hides all five scan and paired views and leaves the toggle, toolbar and navigation.
     * False shows them again.
     */
    fun isIntegratedDevice(isIntegrated :Boolean) {
        scanBtDevices.isVisible = !isIntegrated
        availableDevices.isVisible = !isIntegrated
        btRecycleView.isVisible = !isIntegrated
        pairedText.isVisible = !isIntegrated
        pairRecycleView.isVisible = !isIntegrated
    }
    /**
     * Rebinds every row of the paired list from the adapter's current data without submitting a
     * new list.
     */
    fun pairDeviceAdapterDataSetChange() {
        pairAdapter.notifyDataSetChanged()
    }
    /**
     * Same as above, for the scan results list.
     */
    fun searchDeviceAdapterDataSetChange() {
        searchAdapter.notifyDataSetChanged()
    }
    /**
     * True shows layout_2 and false hides it. isVisible false sets GONE, so the hidden view also
     * gives up its space.
     */
    fun bluetoothState(state :Boolean) {
        binding.layout_2.isVisible = state
    }
}
