/*
 * Wraps the register terminal layout in a custom ConstraintLayout; constructing it inflates that
 * layout with this view as parent and attaches it at once.
 */
package com.callabex.commonuilib.screens.launcher.register

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.databinding.RegisterTerminalBinding

class RegisterTerminal constructor (
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    private val binding = RegisterTerminalBinding.inflate(LayoutInflater.from(context), this, true )


}
