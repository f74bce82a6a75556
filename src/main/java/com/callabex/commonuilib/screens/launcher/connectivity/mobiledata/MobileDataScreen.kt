/*
 * Custom view for the mobile data step. It inflates its layout into itself and, in the reusable
 * toggle row, shows the switch instead of the image. Next button taps are forwarded as ClickEvent
 * values to a single listener. Callers set the toggle state with setMobileDataToggle and hear its
 * changes through setToggleListener, which hands the row's tag over together with the listener.
 */
package com.callabex.commonuilib.screens.launcher.connectivity.mobiledata

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.databinding.FragmentMobileDataScreenBinding

class MobileDataScreen(context: Context, attributeSet: AttributeSet? = null) : ConstraintLayout(context, attributeSet) {


    private val binding: FragmentMobileDataScreenBinding
    /**
     * Holds one listener, and a later setOnClickListener call replaces it. Until one is set, the
     * safe call drops taps.
     */
    private var onClickListener: ((ClickEvent) -> Unit)? = null


    init {
        binding = FragmentMobileDataScreenBinding.inflate(LayoutInflater.from(context),this,true)

        binding.mobileDataToggle.toggle.visibility = View.VISIBLE
        binding.mobileDataToggle.image.visibility = View.GONE
        // Click listeners for buttons
        binding.btnNext.setOnClickListener { onClickListener?.invoke(ClickEvent.NextButtonClick) }


    }

    // Function to set the state of Mobile Data
    fun setMobileDataToggle(state: Boolean) {
        binding.mobileDataToggle.setToggle(state)
    }

    // Get the tag of Mobile Data
    fun getMobileDataTag(): String { return binding.mobileDataToggle.tag.toString() }

    // Mobile data toggle listener
    fun setToggleListener(onCheckedChangeListener: CompoundButton.OnCheckedChangeListener) {
        // The tag is read at the moment this is called, which is the same value getMobileDataTag
        // returns.
        binding.mobileDataToggle.setOnCheckedChangeListener(onCheckedChangeListener,binding.mobileDataToggle.tag.toString())
    }


    // Listener for click events
    fun setOnClickListener(listener: (ClickEvent) -> Unit) {
        onClickListener = listener
    }


    // Sealed class for click events
    sealed class ClickEvent {
        object NextButtonClick : ClickEvent()

    }
}
