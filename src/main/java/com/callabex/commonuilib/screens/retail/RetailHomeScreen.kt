/*
 * Builds a home screen view that inflates its layout into itself and routes every button tap, plus
 * the toolbar close tap, to one callback as a distinct event object. Hosts set eventListener after
 * construction, and taps made while it is null are ignored. Public toggles let the host show or
 * hide individual buttons later.
 */
package com.callabex.commonuilib.screens.retail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.callabex.commonuilib.databinding.ScreenRetailHomeBinding
import com.callabex.commonuilib.helpers.GLConfig
import com.callabex.commonuilib.uicomponents.NetworkStatus
import com.callabex.commonuilib.uicomponents.Toolbar

class RetailHomeScreen(context: Context, attributeSet: AttributeSet? = null) :
    ConstraintLayout(context, attributeSet) {
    /**
     * Inflation attaches the layout to this view; reading binding at toolbar's initializer forces
     * it during construction.
     */
    private val binding: ScreenRetailHomeBinding by lazy {
        ScreenRetailHomeBinding.inflate(LayoutInflater.from(context), this, true)
    }

    val toolbar: Toolbar = binding.toolbar
    val networkStatus: NetworkStatus = binding.nsNetworkStatus


    init {
        binding.apply {
            // Each lambda reads eventListener at tap time, so it works even though the property is
            // assigned after this block.
            hbAbout.setOnClickListener { eventListener?.invoke(EventListener.About) }
            hbQr.setOnClickListener { eventListener?.invoke(EventListener.QrCode) }
            hbEod.setOnClickListener { eventListener?.invoke(EventListener.EOD) }
            hbMsg.setOnClickListener { eventListener?.invoke(EventListener.Message) }
            hbTx.setOnClickListener { eventListener?.invoke(EventListener.History) }
            hbSettings.setOnClickListener { eventListener?.invoke(EventListener.Settings) }
            mainLogo.setOnClickListener { eventListener?.invoke(EventListener.Logo) }

            // Initial EOD visibility follows the login setting; isVisibleEOD can override it
            // afterwards.
            hbEod.isVisible = GLConfig.isLoginRequired()

            toolbar.onCloseButtonClicked {
                eventListener?.invoke(EventListener.Close)
            }
        }
    }

    /**
     * No method makes these buttons visible again.
     */
    fun hideDebugComponents(){
        binding.apply {
            hbMsg.isVisible = false
            hbSettings.isVisible = false
        }
    }

    var eventListener: ((EventListener) -> Unit)? = null

    fun isVisibleEOD(status: Boolean) {
        binding.hbEod.isVisible = status
    }

    fun isVisibleQR(status: Boolean) {
        binding.hbQr.isVisible = status
    }

    fun showCloseButton(status: Boolean) {
        binding.toolbar.showCloseButton(status)
    }

    /**
     * Every tappable element maps to exactly one of these singleton events, so hosts can handle
     * them with an exhaustive when.
     */
    sealed class EventListener {
        data object About : EventListener()
        data object QrCode : EventListener()
        data object EOD : EventListener()
        data object Settings : EventListener()
        data object History : EventListener()
        data object Message : EventListener()
        data object Logo : EventListener()
        data object Close : EventListener()
    }
}
