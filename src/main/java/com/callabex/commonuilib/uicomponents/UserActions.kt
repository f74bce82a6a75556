/*
 * A panel of action buttons that reports each tap as one ClickEvent to a single listener set by
 * the caller. Taps made before a listener is set are dropped.
 */
package com.callabex.commonuilib.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.databinding.UserActionsBinding

class UserActions(context: Context, attributeSet: AttributeSet? = null) : ConstraintLayout(context, attributeSet) {
    private val binding: UserActionsBinding = UserActionsBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Holds only the latest listener, so setting a new one replaces the old one.
     */
    private var eventListener: ((ClickEvent)-> Unit)? = null
    init {

        binding.logout.setOnClickListener {
            eventListener?.invoke(ClickEvent.Logout)
        }
        binding.closeApplication.setOnClickListener {
            eventListener?.invoke(ClickEvent.CloseApplication)
        }
        binding.restartApplication.setOnClickListener {
            eventListener?.invoke(ClickEvent.RestartApplication)
        }
        binding.crossButton.setOnClickListener {
            eventListener?.invoke(ClickEvent.CloseUserActionDialog)
        }
    }
    /**
     * GONE takes the logout button out of the layout instead of leaving a gap.
     */
    fun isLogoutEnabled(isEnable: Boolean) {
        binding.logout.visibility = if (isEnable) View.VISIBLE else View.GONE
    }
    fun setUserActionClickEvent(eventListener: (ClickEvent)-> Unit) {
        this.eventListener = eventListener
    }
    /**
     * Each case is a singleton object, so callers can match events with when, and no data travels
     * with them.
     */
    sealed class ClickEvent {
        object Logout: ClickEvent()
        object CloseApplication: ClickEvent()
        object CloseUserActionDialog: ClickEvent()
        object RestartApplication: ClickEvent()
    }
}
