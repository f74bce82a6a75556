/*
 * A ConstraintLayout menu screen that inflates the connectivity layout, sets its title and turns
 * taps on its Bluetooth and network buttons into ClickEvent values for one host listener. The host
 * uses the toolbar, status and navigation directly and hides either button with the isVisible
 * methods.
 */
package com.callabex.commonuilib.screens.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.databinding.ConnectivityScreenBinding
import com.callabex.commonuilib.uicomponents.BottomNavigation
import com.callabex.commonuilib.uicomponents.TitleWithNetworkStatus
import com.callabex.commonuilib.uicomponents.Toolbar

class ConnectivitySettingsScreen @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    private val binding = ConnectivityScreenBinding.inflate(LayoutInflater.from(context), this, true)
    val toolbar: Toolbar = binding.toolbar
    val networkStatus: TitleWithNetworkStatus = binding.networkStatus
    val bottomNavigation: BottomNavigation = binding.bottomNavigation

    /**
     * Null until setOnClickListener(listener) is called, so taps before that do nothing.
     */
    private var onClickEvent: ((ClickEvent) -> Unit)? = null

    init {
        binding.btnBluetooth.setOnClickListener {
            onClickEvent?.invoke(ClickEvent.BluetoothButton)
        }
        binding.btnNetwork.setOnClickListener {
            onClickEvent?.invoke(ClickEvent.WifiButton)
        }
        binding.networkStatus.setTitle("Connectivity")
    }

    /**
     * Hiding uses GONE rather than INVISIBLE, so the button also gives up its space in the layout.
     */
    fun isVisibleBluetooth(visible: Boolean){
        if (visible){
            binding.btnBluetooth.visibility = View.VISIBLE
        }else{
            binding.btnBluetooth.visibility = View.GONE
        }
    }
    fun isVisibleNetwork(visible: Boolean){
        if (visible){
            binding.btnNetwork.visibility = View.VISIBLE
        }else{
            binding.btnNetwork.visibility = View.GONE
        }
    }

    sealed class ClickEvent{
        object BluetoothButton: ClickEvent()
        object WifiButton: ClickEvent()
    }

    /**
     * This overloads View.setOnClickListener with a ClickEvent lambda and only stores the callback
     * for the two buttons. It puts no click listener on the screen view itself.
     */
    fun setOnClickListener(listener: (ClickEvent) -> Unit) {
        onClickEvent = listener
    }

}
