/*
 * Inflates the connect Wi-Fi layout straight into this ConstraintLayout and stores the binding. No
 * setters or listeners are wired, so its content comes only from the layout.
 */
package com.callabex.commonuilib.screens.launcher.connectivity.wifi

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.databinding.ConnectWifiScreenBinding

class ConnectWifiScreen(context: Context, attributeSet: AttributeSet? = null) :
    ConstraintLayout(context, attributeSet) {

    private val binding: ConnectWifiScreenBinding



    init {
        binding = ConnectWifiScreenBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
