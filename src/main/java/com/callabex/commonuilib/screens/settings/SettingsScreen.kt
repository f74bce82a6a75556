/*
 * Builds the settings menu view and maps each of its five buttons to one ClickEvent, sent through
 * a single listener, with a separate listener for the cancel text. Callers register both listeners
 * after construction; clicks made before that do nothing, because both callbacks are called with
 * safe calls. Pass-through setters fill in the user view's name and merchant id.
 */
package com.callabex.commonuilib.screens.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.databinding.SettingsScreenBinding
import com.callabex.commonuilib.uicomponents.Toolbar

class SettingsScreen @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    /**
     * A closed set of click targets, so a when on the received event can cover every case without
     * an else branch.
     */
    sealed class ClickEvent {
        object Connectivity : ClickEvent()
        object Device   : ClickEvent()
        object Account   : ClickEvent()
        object Configuration : ClickEvent()
        object SignOut : ClickEvent()
    }

    private var binding: SettingsScreenBinding = SettingsScreenBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Has no initializer, so it is assigned at the end of init from the inflated binding.
     */
    var toolbar: Toolbar
    private var eventListener: ((ClickEvent) -> Unit)? = null
    private var onCancelListner: ((Unit) -> Unit)? =null

    init {

        binding.signOut.setOnClickListener {
            eventListener?.invoke(ClickEvent.SignOut)
        }

        binding.connectivityButton.setOnClickListener {
            eventListener?.invoke(ClickEvent.Connectivity)
        }

        binding.deviceButton.setOnClickListener {
            eventListener?.invoke(ClickEvent.Device)
        }

        binding.accountsButton.setOnClickListener {
            eventListener?.invoke(ClickEvent.Account)
        }

        binding.configurationButton.setOnClickListener{
            eventListener?.invoke(ClickEvent.Configuration)
        }

        binding.tvCancelSettings.setOnClickListener {
            onCancelListner?.invoke(Unit)
        }
        toolbar = binding.toolbar
    }

    fun setOnEventClickedListener(eventListener: (SettingsScreen.ClickEvent) -> Unit) {
        this.eventListener = eventListener
    }

    fun setUserName(name:String){
        binding.settingsUserView.setUserName(name)
    }
    fun setMerchantId(mid:String){
        binding.settingsUserView.setMid(mid)
    }

    /**
     * On each tap of the cancel text, the listener receives Unit as its only argument.
     */
    fun setOnCancelListner(listner :(Unit)-> Unit){
        onCancelListner =listner
    }
}
