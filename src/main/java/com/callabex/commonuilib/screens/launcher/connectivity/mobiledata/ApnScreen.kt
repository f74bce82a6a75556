/*
 * Inflates the APN layout into this ConstraintLayout and keeps the generated binding. It adds no
 * methods or listeners, so the screen shows only what the layout declares.
 */
package com.callabex.commonuilib.screens.launcher.connectivity.mobiledata

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.databinding.FragmentApnScreenBinding

class ApnScreen(context: Context, attributeSet: AttributeSet? = null) :
    ConstraintLayout(context, attributeSet) {

    private val binding: FragmentApnScreenBinding

    init {
        binding =
            FragmentApnScreenBinding.inflate(LayoutInflater.from(context), this, true)

    }
}
