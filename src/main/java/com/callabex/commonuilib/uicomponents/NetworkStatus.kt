/*
 * Shows a connection indicator that turns an integer strength into a label and a tint on the
 * connection icon. setNetworkStrength is the only place the label text is set, while
 * isTitleVisible only shows or hides it.
 */
package com.callabex.commonuilib.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.NetworkStatusBinding

class NetworkStatus @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : ConstraintLayout(context, attributeSet) {
    private val binding = NetworkStatusBinding.inflate(LayoutInflater.from(context), this, true)

    private fun setTitle(text: String) {
        binding.title.text = text
    }

    fun isTitleVisible(status: Boolean) {
        binding.title.visibility = if (status) View.VISIBLE else View.GONE
    }

    /**
     * Strength below 2 means no connection (red), 2 through 4 inclusive means slow (orange), and
     * anything higher means good (green). For example, 4 gives "Slow connection" and 5 gives "Good
     * connection". The postfix follows a space, so the default empty postfix leaves a trailing
     * space.
     */
    fun setNetworkStrength(networkStrength: Int, postfix: String = "") {
        when {
            networkStrength < 2 -> {
                setTitle("No connection $postfix")
                binding.imgConnection.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.red
                    )
                )
            }
            networkStrength in 2..4 -> {
                setTitle("Slow connection $postfix")
                binding.imgConnection.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.orange
                    )
                )
            }
            else -> {
                setTitle("Good connection $postfix")
                binding.imgConnection.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.green
                    )
                )
            }
        }
    }
}
