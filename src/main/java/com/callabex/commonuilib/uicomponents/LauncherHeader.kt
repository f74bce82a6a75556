/*
 * Custom ConstraintLayout that inflates the launcher header layout into itself when constructed
 * and keeps the binding private, so it adds no API; the default null AttributeSet lets code create
 * it.
 */
package com.callabex.commonuilib.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.databinding.FragmentLauncherHeaderBinding

class LauncherHeader(context: Context, attributeSet: AttributeSet? = null) :
    ConstraintLayout(context, attributeSet) {

    private val binding: FragmentLauncherHeaderBinding =
            FragmentLauncherHeaderBinding.inflate(LayoutInflater.from(context), this, true)

}
