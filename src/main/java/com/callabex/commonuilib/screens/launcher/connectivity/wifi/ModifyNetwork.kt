/*
 * Inflates the modify network layout directly into this ConstraintLayout, so the layout's views
 * become its children. The binding is stored, and no setters or listeners are added.
 */
package com.callabex.commonuilib.screens.launcher.connectivity.wifi

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.databinding.FragmentModifyNetworkBinding

class ModifyNetwork(context: Context, attributeSet: AttributeSet? = null) :
    ConstraintLayout(context, attributeSet) {

    private val binding: FragmentModifyNetworkBinding



    init {
        binding = FragmentModifyNetworkBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
