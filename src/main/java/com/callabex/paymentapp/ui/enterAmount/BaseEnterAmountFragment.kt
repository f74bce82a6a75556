/*
 * Base screen for entering a payment amount: a subclass passes in its EnterAmount view through
 * setRootElement, and this class wires that view to the merchant name, the currency symbol, the
 * calculator setting and the MainViewModel shared with the activity. Key codes from the view model
 * go through observer into getKeyBoardKey, which sends digits and deletes to the view and hands
 * the typed value to the subclass's onNextClicked on Enter. Two latency LiveData sources update
 * the network status indicator. The key observer and the primary latency observer are removed in
 * onPause and added again in onResume.
 */
package com.callabex.paymentapp.ui.enterAmount

import android.os.Bundle
import android.view.KeyEvent.KEYCODE_0
import android.view.KeyEvent.KEYCODE_1
import android.view.KeyEvent.KEYCODE_2
import android.view.KeyEvent.KEYCODE_3
import android.view.KeyEvent.KEYCODE_4
import android.view.KeyEvent.KEYCODE_5
import android.view.KeyEvent.KEYCODE_6
import android.view.KeyEvent.KEYCODE_7
import android.view.KeyEvent.KEYCODE_8
import android.view.KeyEvent.KEYCODE_9
import android.view.KeyEvent.KEYCODE_DEL
import android.view.KeyEvent.KEYCODE_ENTER
import android.view.View
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.callabex.commonuilib.screens.EnterAmount
import com.callabex.paymentapp.repository.Repository
import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.ui.MainViewModel
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ConnectedTerminalConfig
import com.callabex.paymentapp.utils.ConversionUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
abstract class BaseEnterAmountFragment : Hilt_BaseEnterAmountFragment() {

    /**
     * Scoped to the host activity, so all fragments on that activity share this instance and its
     * keyCodeEvent stream.
     */
    val viewModel: MainViewModel by activityViewModels()

    /**
     * Must be set through setRootElement before super.onViewCreated runs, or the first access
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var rootEnterAmount: EnterAmount


    @Inject
    protected lateinit var dataStorePref: DataStorePref

    @Inject
    lateinit var repository: Repository

    @Inject
    lateinit var appDataConfigInstance: AppDataConfig


    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootEnterAmount.let {
            it.networkStatusWithAmount.setAmountSymbol(ConnectedTerminalConfig.currencySymbol)
        }


        // Prefers tradingName and uses merchantName only when tradingName is null; if both are
        // null the root view is disabled and made non-clickable.
        val merchantName =
            if (AppDataConfig.tradingName == null) AppDataConfig.merchantName else AppDataConfig.tradingName
        merchantName?.let {
            rootEnterAmount.toolbar.setMerchantName(it)
        } ?: run {
            rootEnterAmount.isEnabled = false
            rootEnterAmount.isClickable = false
        }
        rootEnterAmount.toolbar.onMenuButtonClicked {
            AppDataConfig.mainActivity(requireActivity())?.showDrawerOnMenuClick()

        }

        viewModel.keyCodeEvent.observe(viewLifecycleOwner, observer)


        AppDataConfig.currentNetworkLatency.observe(viewLifecycleOwner, latencyObserver)
        AppDataConfig.currentFinNetworkLatency.observe(viewLifecycleOwner, finLatencyObserver)

        // Each value the stored setting emits sets whether the calculator is shown again.
        lifecycleScope.launch {
            dataStorePref.getEnableCalculatorConfig.collectLatest {
                rootEnterAmount.shouldDisplayCalculator(it)
            }
        }
    }

    private val observer = Observer<Int> { keycode ->
        getKeyBoardKey(keycode)
    }


    fun getKeyBoardKey(keycode: Int) {
        when (keycode) {
            KEYCODE_0 -> rootEnterAmount.onNumberEvent(0)
            KEYCODE_1 -> rootEnterAmount.onNumberEvent(1)
            KEYCODE_2 -> rootEnterAmount.onNumberEvent(2)
            KEYCODE_3 -> rootEnterAmount.onNumberEvent(3)
            KEYCODE_4 -> rootEnterAmount.onNumberEvent(4)
            KEYCODE_5 -> rootEnterAmount.onNumberEvent(5)
            KEYCODE_6 -> rootEnterAmount.onNumberEvent(6)
            KEYCODE_7 -> rootEnterAmount.onNumberEvent(7)
            KEYCODE_8 -> rootEnterAmount.onNumberEvent(8)
            KEYCODE_9 -> rootEnterAmount.onNumberEvent(9)
            KEYCODE_DEL -> rootEnterAmount.onDeleteEvent()
            // Other key codes match no branch and have no effect.
            KEYCODE_ENTER -> onNextClicked(rootEnterAmount.internalValue)
        }
    }

    override fun onPause() {
        super.onPause()

        AppDataConfig.currentNetworkLatency.removeObserver(latencyObserver)
        // Int.MAX_VALUE matches none of the key cases in getKeyBoardKey.
        viewModel.getKeyCodeEvents(Int.MAX_VALUE)
        viewModel.keyCodeEvent.removeObserver(observer)


    }

    override fun onResume() {
        super.onResume()
        // LiveData ignores a repeated observe with the same owner and observer, so this does not
        // double the registrations made in onViewCreated.
        AppDataConfig.currentNetworkLatency.observe(viewLifecycleOwner, latencyObserver)
        viewModel.keyCodeEvent.observe(viewLifecycleOwner, observer)
    }

    protected fun setRootElement(rootEnterAmount: EnterAmount) {
        this.rootEnterAmount = rootEnterAmount

    }


    private val finLatencyObserver = Observer<Long> { finLatency ->
        var exiLatency = AppDataConfig.currentNetworkLatency.value ?: Int.MAX_VALUE.toLong()
        ConversionUtils.serversHealth(
            ConversionUtils.maxValue(exiLatency, finLatency),
            rootEnterAmount.networkStatusWithAmount
        )
    }

    /**
     * Works like finLatencyObserver, but it passes the other latency unchanged, even when that
     * value is null.
     */
    private val latencyObserver = Observer<Long> { exiLatency ->
        val finLatency = AppDataConfig.currentFinNetworkLatency.value
        ConversionUtils.serversHealth(
            ConversionUtils.maxValue(exiLatency, finLatency),
            rootEnterAmount.networkStatusWithAmount
        )
    }

    // Transaction limits are read but not applied; limits are always reported as disabled.
    protected fun isLimitsEnabled(): Boolean {

        if (AppDataConfig.settingInfo != null && AppDataConfig.settingInfo?.transactionLimits != null) {
            AppDataConfig.settingInfo?.transactionLimits
        }
        return false
    }

    /**
     * Called with the view's internalValue string when Enter is pressed.
     */
    abstract fun onNextClicked(amount: String)
}
