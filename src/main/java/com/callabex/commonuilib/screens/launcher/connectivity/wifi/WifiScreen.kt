/*
 * Custom view for the Wi-Fi step. It inflates its layout, shows the switch instead of the image in
 * the toggle row, lists networks through a WifiAdapter and shows the connected network in a
 * separate row. Every tap, including row taps coming from the adapter, becomes one of this class's
 * ClickEvent values and goes to the one listener set by setOnClickListener. While attached, the
 * secondary branding colour restyles the Next and connection buttons.
 */
package com.callabex.commonuilib.screens.launcher.connectivity.wifi

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.WifiScreenBinding
import com.callabex.commonuilib.model.WifiModel
import com.callabex.commonuilib.utils.TerminalsBranding
import com.callabex.commonuilib.utils.observeWhileAttached

class WifiScreen(context: Context, attributeSet: AttributeSet? = null) :
    ConstraintLayout(context, attributeSet) {

    private val binding: WifiScreenBinding
    private val wifiAdapter:WifiAdapter= WifiAdapter()
    /**
     * Single receiver for every ClickEvent. It stays null until setOnClickListener is called, so
     * earlier taps are dropped.
     */
    private var onClickListener: ((ClickEvent) -> Unit)? = null


    init {
        binding = WifiScreenBinding.inflate(LayoutInflater.from(context), this, true)

        binding.wifiToggle.toggle.visibility = View.VISIBLE
        binding.wifiToggle.image.visibility = View.GONE

        // A layout manager must be set before the RecyclerView can lay out any rows; this one
        // stacks them vertically.
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = wifiAdapter

        // Colour updates arrive while this screen is attached to a window.
        observeWhileAttached(TerminalsBranding.secondaryColor) { colorPrimary ->
            val textColor = ContextCompat.getColor(context, R.color.text_color)
            // Next gets a shape drawable built from the new colour, the _50dp dimension converted
            // to a float and the text colour. The connection button only takes the flat colour.
            binding.btnNext.setBgColor(
                TerminalsBranding.setShapeDrawableBackground(
                    colorPrimary,
                    TerminalsBranding.convertDimensionToFloat(context, R.dimen._50dp), 0, textColor
                )
            )
            binding.wifiConnectionBtn.setBackgroundColor(colorPrimary)
        }
        observeWhileAttached(TerminalsBranding.headerImage) { logoResId ->

        }

        binding.connectedWifiLayout.setOnClickListener{
            onClickListener?.invoke(ClickEvent.ConnectedWifiClick)
        }

        binding.btnNext.setOnClickListener{
            onClickListener?.invoke(ClickEvent.NextButtonClick)
        }
        binding.backBtn.setOnClickListener{
            onClickListener?.invoke(ClickEvent.BackButtonClick)
        }

        // Adapter row taps are re-sent as this screen's own ItemClick, so the host only needs this
        // screen's listener.
        wifiAdapter.onClickListener {
            when(it){
                WifiAdapter.ClickEvent.ItemClick->{
                    onClickListener?.invoke(ClickEvent.ItemClick)
                }
            }
        }
    }

    // Function to set the state of Wifi
    fun setWifiToggle(state: Boolean) {
        binding.wifiToggle.setToggle(state)
    }

    // Get the tag of Wifi
    fun getWifiTag(): String {
        return binding.wifiToggle.tag.toString()
    }

    fun setConnectedWifiName(name: String){
        // Showing the connected row also keeps the network list shown.
        isConnectedWifiVisible(true)
        binding.connectedWifiTextView.text=name
    }

    fun setWifiList(list:ArrayList<WifiModel>){
        wifiAdapter.setList(list)
    }

   fun isVisibleNextBtn(status:Boolean){
        // True shows the button. INVISIBLE still keeps its space in the layout.
        binding.btnNext.visibility= if(status) View.VISIBLE else View.INVISIBLE
   }
    fun isConnectedWifiVisible(state:Boolean){
        // Only the connected row is shown or hidden; the network list stays shown.
        binding.connectedWifiLayout.visibility= if(state) View.VISIBLE else View.GONE
        binding.recyclerView.visibility= View.VISIBLE
    }

    // Wifi toggle listener
    fun setToggleListener(onCheckedChangeListener: CompoundButton.OnCheckedChangeListener) {
        // Passes the row's current tag along with the listener, the same value getWifiTag returns.
        binding.wifiToggle.setOnCheckedChangeListener(
            onCheckedChangeListener,
            binding.wifiToggle.tag.toString()
        )
    }


    // Listener for click events
    fun setOnClickListener(listener: (ClickEvent) -> Unit) {
        onClickListener = listener
    }

    fun setVersionNumber(value:String){
        // Pass the bare version number; the label and the "v" are added here.
        binding.tvAppNameAndVersion.text="Launcher: v$value"
    }
    fun setSerialNumber(value: String){
        // Pass the bare number; the label prefix is added here.
        binding.tvSerialNumber.text="Device number: ${value}"
    }


    // Sealed class for click events
    sealed class ClickEvent {
        object BackButtonClick : ClickEvent()
        object NextButtonClick : ClickEvent()
        object ConnectedWifiClick:ClickEvent()
        object ItemClick:ClickEvent()
    }
}
