package com.callabex.commonuilib.screens.launcher.connectivity.bluetooth

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.FragmentBluetoothScreenBinding
import com.callabex.commonuilib.utils.TerminalsBranding
import com.callabex.commonuilib.utils.observeWhileAttached

class BluetoothScreen(context: Context, attributeSet: AttributeSet? = null): ConstraintLayout(context, attributeSet) {
    private val binding=FragmentBluetoothScreenBinding.inflate(LayoutInflater.from(context), this, true)

    private lateinit var availableListAdapter: AvailableListAdapter
    private lateinit var pairedListAdapter: PairedListAdapter

    private var onClickListener: ((ClickEvent) -> Unit?)? = null

    sealed class ClickEvent {
        object AvailableBluetoothClick: ClickEvent()
        object PairedBluetoothClick : ClickEvent()
        object ProceedButton : ClickEvent()
        object BackButtonClick : ClickEvent()
    }

    init {
        // Initialize the toggle
        binding.bluetoothToggle.image.visibility = GONE
        binding.bluetoothToggle.toggle.visibility = VISIBLE

        // Set the color of the proceed button based on the provided branding of the terminal while
        // the screen is attached to a window
        observeWhileAttached(TerminalsBranding.secondaryColor) {
            binding.btnProceed.setBgColor(
                TerminalsBranding.setShapeDrawableBackground(
                    it,
                    TerminalsBranding.convertDimensionToFloat(context, R.dimen._50dp), 0,
                    ContextCompat.getColor(context, R.color.text_color)
                )
            )
        }

        // Initialize the available list adapter
        binding.availableRecycleView.layoutManager = LinearLayoutManager(context)
        // Both adapters must be created before their onClickListener calls below, because lateinit
        // throws if it is read before it is assigned.
        availableListAdapter = AvailableListAdapter()
        binding.availableRecycleView.adapter = availableListAdapter

        // Initialize the paired list adapter
        binding.pairRecycleView.layoutManager = LinearLayoutManager(context)
        pairedListAdapter = PairedListAdapter()
        binding.pairRecycleView.adapter = pairedListAdapter

        // When user clicks on an available bluetooth
        availableListAdapter.onClickListener {
            // Turns the adapter's ItemClick into a screen-level event. Which device was tapped is
            // not passed on.
            onClickListener?.invoke(ClickEvent.AvailableBluetoothClick)
        }

        // When user clicks on a paired bluetooth
        pairedListAdapter.onClickListener {
            onClickListener?.invoke(ClickEvent.PairedBluetoothClick)
        }

        // When user clicks on the proceed button
        binding.btnProceed.setOnClickListener{
            // Every event goes through the single listener from setOnClickListener. Clicks before
            // it is set are dropped.
            onClickListener?.invoke(ClickEvent.ProceedButton)
        }

        // When user clicks on the back button
        binding.backBtn.setOnClickListener{
            onClickListener?.invoke(ClickEvent.BackButtonClick)
        }
    }


    /**
     * Set the toggle status
     * @param status As boolean
     **/
    @SuppressLint("SetTextI18n")
    fun setBluetoothToggle(status: Boolean) {
        // The toggle's displayed state changes here. Whether the listener from setToggleListener
        // also fires depends on the toggle view.
        binding.bluetoothToggle.setToggle(status)
    }

    /**
     * @return String tag of the toggle
     **/
    fun getBluetoothTag() = binding.bluetoothToggle.tag.toString()


    /**
     * Take a list and set it in available list row adapter
     * @param list As list of string
     **/
    @SuppressLint("SetTextI18n")
    fun setAvailableList (list: ArrayList<String>){
        availableListAdapter.setBluetoothAvailableList(list)
    }


    /**
     * Take a list and set it in pair list row adapter
     * @param list As list of string
     **/
    @SuppressLint("SetTextI18n")
    fun setPairList (list: ArrayList<String>){
        pairedListAdapter.setBluetoothPairedList(list)
    }


    /**
     * Set the switch listener
     * @param onCheckedChangeListener As CompoundButton.OnCheckedChangeListener
     **/
    fun setToggleListener(onCheckedChangeListener: CompoundButton.OnCheckedChangeListener) {
        // The toggle's tag is passed as its identifier. If no tag is set, Kotlin's toString gives
        // "null" here and in getBluetoothTag.
        binding.bluetoothToggle.setOnCheckedChangeListener(onCheckedChangeListener,
            binding.bluetoothToggle.tag.toString())
    }


    /**
     * Set the connected bluetooth name in the view
     * @param name As string
     **/
    fun setConnectedBluetoothName(name: String) {
        binding.connectedBluetoothTextView.text = name
    }


    /**
     * Set the view visible if the status is true and vice versa
     * @param status As boolean
     **/
    fun isVisibleConnectedName(status: Boolean) {
        // GONE also frees the layout space, unlike INVISIBLE.
        binding.connectedBluetoothLayout.visibility = if(status) VISIBLE else GONE
    }


    /**
     * Set the view visible if the status is true and vice versa
     * @param status As boolean
     **/
    fun isVisiblePairDevices(status: Boolean) {
        binding.pairRecycleView.visibility = if(status) VISIBLE else GONE
    }


    /**
     * Set the view visible if the status is true and vice versa
     * @param status As boolean
     **/
    fun isVisibleAvailableDevices(status: Boolean) {
        binding.availableRecycleView.visibility = if(status) VISIBLE else GONE
    }

    /**
     * Set the view visible if the status is true and vice versa
     * @param status As boolean
     **/
    fun isVisibleProceedBtn(status: Boolean) {
        binding.btnProceed.visibility = if(status) VISIBLE else GONE
    }
    /**
     * Set the version number in the view
     * @param value As string
     **/
    fun setVersionNumber(value: String){
        // For example, "1.4.2" shows as "Launcher: v1.4.2".
        binding.tvAppNameAndVersion.text = "Launcher: v$value"
    }
    /**
     * Set the serial number in the view
     * @param value As string
     **/
    fun setSerialNumber(value: String){
        binding.tvSerialNumber.text = "Device number: $value"
    }

    /**
     * Set the click listener on the ClickEvent
     * @param listener As function receiving a ClickEvent
     **/
    fun setOnClickListener(listener: (ClickEvent) -> Unit) {
        // Replaces any earlier listener. Both adapters and both buttons report through this one
        // callback.
        onClickListener = listener
    }

}
