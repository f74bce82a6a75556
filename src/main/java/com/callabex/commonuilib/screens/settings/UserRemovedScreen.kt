/*
 * A constraint layout that inflates its own content in the constructor and exposes the toolbar,
 * close button and user view for callers to wire up.
 */
package com.callabex.commonuilib.screens.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.UserRemovedScreenBinding

class UserRemovedScreen(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {
    private val binding = UserRemovedScreenBinding.inflate(LayoutInflater.from(context), this, true)

    val toolbar = binding.toolbar
    val closeButton = binding.closeButton
    val userView = binding.settingsUserView

    fun setMid(midNumber: String) {
        // Formats the given number into the R.string.mid resource and shows the result.
        binding.mid.text = context.resources.getString(R.string.mid, midNumber)
    }
}
