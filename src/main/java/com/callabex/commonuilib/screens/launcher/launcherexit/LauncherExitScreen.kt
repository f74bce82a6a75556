/*
 * Defines a custom ConstraintLayout that, as soon as it is constructed, inflates the launcher exit
 * layout into itself and attaches it, adding no behaviour of its own.
 */
package com.callabex.commonuilib.screens.launcher.launcherexit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.databinding.FragmentLauncherExitScreenBinding

class LauncherExitScreen constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    private val binding =
        FragmentLauncherExitScreenBinding.inflate(LayoutInflater.from(context), this, true)


}
