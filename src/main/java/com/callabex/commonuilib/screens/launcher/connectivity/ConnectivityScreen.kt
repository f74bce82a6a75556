/*
 * Shows three buttons in a custom ConstraintLayout and turns each tap into one ClickEvent (Wifi,
 * SIM card or Bluetooth), which goes to a single listener that the host registers.
 */
package com.callabex.commonuilib.screens.launcher.connectivity

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.databinding.FragmentConnectivityScreenBinding

class ConnectivityScreen(context: Context, attributeSet: AttributeSet? = null): ConstraintLayout(context, attributeSet) {
    /**
     * Inflating with attachToRoot set to true adds the layout as this view's own child.
     */
    private val binding = FragmentConnectivityScreenBinding.inflate(LayoutInflater.from(context), this, true)

    private var eventListener: ((ClickEvent) -> Unit)? = null
    sealed class ClickEvent {
        object WifiClick: ClickEvent()
        object SIMCardClick: ClickEvent()
        object BluetoothClick: ClickEvent()
    }

    /**
     * The listener is read only when a tap happens, so taps before registration are dropped.
     */
    init {
        binding.btnWifi.setOnClickListener {
            eventListener?.invoke(ClickEvent.WifiClick)
        }
        binding.btnSimCards.setOnClickListener {
            eventListener?.invoke(ClickEvent.SIMCardClick)
        }
        binding.btnBluetooth.setOnClickListener {
            eventListener?.invoke(ClickEvent.BluetoothClick)
        }
    }
    /**
     * Keeps one listener; a later call replaces the earlier one.
     */
    fun setOnEventClickListener (eventClickEvent: (clickEvent: ClickEvent) -> Unit ) {
        eventListener = eventClickEvent
    }

}
