/*
 * A navigation drawer that turns a tap on any menu entry into a MenuClick value for the single
 * listener registered with setMenuClickListener. Visibility of some entries follows GLConfig. The
 * users entry depends on login being required. In retail mode, setRetailSetting hides the transact
 * heading, sale and sale-with-cashback entries, and setSwitchServerVisibility keeps switch server
 * hidden. Callers toggle the other entries through the is*Enabled and set*Visibility methods after
 * construction. Each call overwrites the visibility left by the previous one.
 */
package com.callabex.commonuilib.uicomponents

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.NavDrawerBinding
import com.callabex.commonuilib.helpers.GLConfig

class NavDrawer @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    ConstraintLayout(context, attributeSet) {

    private val binding = NavDrawerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Null until setMenuClickListener is called, so taps before that are ignored.
     */
    private var eventListener: ((MenuClick) -> Unit)?= null

    private var isSaleEnable: Boolean = true
    private var isCashbackEnable: Boolean = true

    init {


        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.NavDrawer)
        typedArray.recycle()

        // Every handler reads eventListener at tap time, so registering or replacing the listener
        // later affects all entries.
        binding.saleWithCashback.setOnClickListener {
            eventListener?.invoke(MenuClick.SaleAndCashback)
        }

        binding.sale.setOnClickListener {
            eventListener?.invoke(MenuClick.PurchaseClick)
        }
        binding.history.setOnClickListener {
            eventListener?.invoke(MenuClick.HistoryClick)
        }
        binding.connectivity.setOnClickListener {
            eventListener?.invoke(MenuClick.ConnectivityClick)
        }
        binding.configuration.setOnClickListener {
            eventListener?.invoke(MenuClick.ConfigurationClick)
        }
        binding.exitOrRestart.setOnClickListener {
            eventListener?.invoke(MenuClick.CloseOrRestart)
        }
        binding.eod.setOnClickListener {
            eventListener?.invoke(MenuClick.EODClick)
        }
        binding.about.setOnClickListener {
            eventListener?.invoke(MenuClick.About)
        }

        binding.users.setOnClickListener{
            eventListener?.invoke(MenuClick.Users)
        }

        binding.linkYourTerminal.setOnClickListener {
            eventListener?.invoke(MenuClick.LinkYourTerminal)
        }
        binding.switchServer.setOnClickListener {
            eventListener?.invoke(MenuClick.SwitchServer)
        }
        // Set only here in this class, so it reflects GLConfig at construction time and is not
        // re-evaluated later.
        binding.users.visibility =
            if(GLConfig.isLoginRequired()) View.VISIBLE else View.GONE
    }
    /**
     * Only hides entries. Outside retail mode it changes nothing, so entries hidden by earlier
     * calls stay hidden.
     */
    fun setRetailSetting(){
        if(GLConfig.isRetailMode()){
            isTransactLayoutEnabled(false)
            isSaleEnabled(false)
            isSaleWithCashbackEnabled(false)
        }
    }

    /**
     * Called with no argument, it hides the entry.
     */
    fun setEODVisibility(isVisible: Boolean=false){
        binding.eod.visibility = if(isVisible)
            View.VISIBLE
        else
            View.GONE
    }

    fun updateCloseAndRestartTextToLogoutOrClose(text:String){
        binding.exitOrRestart.setTitle(text)
    }

    /**
     * Retail mode overrides the argument; for example, setSwitchServerVisibility(true) in retail
     * mode still ends with the entry GONE.
     */
    fun setSwitchServerVisibility(isVisible: Boolean=false){
        binding.switchServer.visibility = if(isVisible)
            View.VISIBLE
        else
            View.GONE

        if(GLConfig.isRetailMode()){
            binding.switchServer.visibility = View.GONE
        }
    }

    fun  setMenuClickListener(eventListener: (MenuClick) -> Unit){
        this.eventListener = eventListener
    }

    fun isSaleEnabled(enable: Boolean){
        if(enable)
            binding.sale.visibility = View.VISIBLE
        else
            binding.sale.visibility = View.GONE
    }
    fun isSaleWithCashbackEnabled(enable: Boolean){
        if(enable)
            binding.saleWithCashback.visibility = View.VISIBLE
        else
            binding.saleWithCashback.visibility = View.GONE
    }
    fun isTransactLayoutEnabled(enable: Boolean){
        if(enable){
            binding.transactLbl.visibility = View.VISIBLE
            binding.transactSeparator.visibility = View.VISIBLE
        }
        else{
            binding.transactLbl.visibility = View.GONE
            binding.transactSeparator.visibility = View.GONE
        }

    }

    /**
     * Nothing in this class hides linkYourTerminal again once this has run.
     */
    fun enableDemoFeatures() {
        binding.linkYourTerminal.visibility = View.VISIBLE
    }

    /**
     * One object per clickable entry, so listeners can match by identity in a when expression.
     */
    sealed class MenuClick {
        object PurchaseClick : MenuClick()
        object SaleAndCashback : MenuClick()
        object HistoryClick : MenuClick()
        object ConnectivityClick : MenuClick()
        object ConfigurationClick: MenuClick()
        object CloseOrRestart: MenuClick()
        object EODClick: MenuClick()
        object About: MenuClick()
        object LinkYourTerminal: MenuClick()
        object SwitchServer: MenuClick()
        object Users: MenuClick()

    }
}
