/*
 * Builds the configuration settings screen as a custom ConstraintLayout whose child views all come
 * from one inflated binding. At construction it wires every section header to expand or collapse
 * its body and flip its arrow icon. It also turns default-payment radio selections into string
 * names sent to a host callback, hides the login-gated rows, and hides the refresh button. After
 * that, the host drives the screen through set and is methods that change toggle state, images and
 * visibility. The host reads get Tag strings to identify which toggle fired the single listener
 * passed to setToggleListener.
 */
package com.callabex.commonuilib.screens.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.callabex.commonuilib.R
import com.callabex.commonuilib.databinding.ConfigurationScreenBinding
import com.callabex.commonuilib.helpers.GLConfig
import com.callabex.commonuilib.uicomponents.BottomNavigation
import com.callabex.commonuilib.uicomponents.TitleWithNetworkStatus
import com.callabex.commonuilib.uicomponents.Toolbar

/**
 * The two-argument constructor lets the view be inflated from XML with attributes; code can also
 * create it directly because the attribute set defaults to null.
 */
class ConfigurationSettingsScreen(context: Context, attributeSet: AttributeSet? = null) :
    ConstraintLayout(context, attributeSet) {

    /**
     * Inflating with attachToRoot set to true makes this layout the parent of the inflated views,
     * so every other member reaches those views only through this binding.
     */
    private val binding: ConfigurationScreenBinding =
        ConfigurationScreenBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Toolbar, network-status title and bottom navigation are exposed for the host to configure;
     * this class sets no behaviour on them itself.
     */
    val toolbar: Toolbar = binding.toolbar
    val networkStatus: TitleWithNetworkStatus = binding.titleWithNetwork
    val bottomNavigation: BottomNavigation = binding.bottomNavigation

    /**
     * Receives the default-payment selection as a RadioButtonClick carrying one of five fixed
     * names; while it is null, selections are dropped.
     */
    private var onRadioItemClicked: ((RadioClickEvent) -> Unit)? = null
    private var onDeviceModeRadioClick: ((RadioClickEvent) -> Unit)? = null
    private var onCancelListner: ((Unit) -> Unit)? = null
    /**
     * Invoked by the refresh button; it is assigned only through setOnRefreshClickListener, which
     * also reveals the button.
     */
    private var onRefreshClick: (() -> Unit)? = null

    /**
     * Runs in order: section header handlers, the radio-id mapping, the login-gated visibility,
     * then the refresh button wiring, ending with the button hidden.
     */
    init {
        // Each header flips its body. If the body is expanded, the handler shows the down arrow
        // and collapses it; otherwise it shows the up arrow and expands it. The arrow therefore
        // points up exactly while the body is open, as long as only these handlers change the
        // body.
        binding.generalLayout.setOnClickListener {
            if (binding.generalExpandableLayout.isExpanded) {
                binding.generalArrow.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_arrow_down
                    )
                )
                binding.generalExpandableLayout.collapse()
            } else {
                binding.generalArrow.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_arrow_up
                    )
                )
                binding.generalExpandableLayout.expand()
            }
        }

        binding.settingsLayout.setOnClickListener {
            if (binding.settingsExpandableLayout.isExpanded) {
                binding.settingsArrow.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_arrow_down
                    )
                )
                binding.settingsExpandableLayout.collapse()
            } else {
                binding.settingsArrow.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_arrow_up
                    )
                )
                binding.settingsExpandableLayout.expand()
            }
        }

        // Same flip as the general and settings headers, except the body changes before the arrow
        // is swapped; the end state is identical.
        binding.receiptLayout.setOnClickListener {
            if (binding.receiptExpandableLayout.isExpanded) {
                binding.receiptExpandableLayout.collapse()
                binding.receiptArrow.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_arrow_down
                    )
                )
            } else {
                binding.receiptExpandableLayout.expand()
                binding.receiptArrow.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_arrow_up
                    )
                )
            }
        }

        binding.paymentMethodsLayout.setOnClickListener {
            if (binding.paymentMethodsExtendableLayout.isExpanded) {
                binding.paymentMethodsExtendableLayout.collapse()
                binding.paymentMethodsArrow.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_arrow_down
                    )
                )
            } else {
                binding.paymentMethodsExtendableLayout.expand()
                binding.paymentMethodsArrow.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_arrow_up
                    )
                )
            }
        }

        binding.transactionTypesLayout.setOnClickListener {
            if (binding.transactionTypeExpandableLayout.isExpanded) {
                binding.transactionTypeExpandableLayout.collapse()
                binding.transactionTypesArrow.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_arrow_down
                    )
                )
            } else {
                binding.transactionTypeExpandableLayout.expand()
                binding.transactionTypesArrow.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_arrow_up
                    )
                )
            }
        }
        // Besides the arrow, this section ties defaultPaymentSeparator to the open state: visible
        // while expanded, gone while collapsed.
        binding.defaultPaymentsMethodsLayout.setOnClickListener {
            if (binding.defaultPaymentExpandableLayout.isExpanded) {
                binding.defaultPaymentExpandableLayout.collapse()
                binding.defaultPaymentsMethodsArrow.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_arrow_down
                    )
                )
                binding.defaultPaymentSeparator.visibility = View.GONE
            } else {
                binding.defaultPaymentExpandableLayout.expand()
                binding.defaultPaymentsMethodsArrow.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_arrow_up
                    )
                )
                binding.defaultPaymentSeparator.visibility = View.VISIBLE
            }
        }


        // Translates the checked radio id into the string name that setDefaultPaymentRadio
        // accepts, so both directions share one vocabulary. An id outside the five, such as -1
        // when the group is cleared, sends nothing. Example: checking card_and_qr_radio emits
        // RadioButtonClick("CardAndQrRadio") if a listener is set.
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.none_radio -> {
                    onRadioItemClicked?.invoke(RadioClickEvent.RadioButtonClick("NoneRadio"))
                }
                R.id.card_radio -> {
                    onRadioItemClicked?.invoke(RadioClickEvent.RadioButtonClick("CardRadio"))
                }
                R.id.card_and_qr_radio -> {
                    onRadioItemClicked?.invoke(RadioClickEvent.RadioButtonClick("CardAndQrRadio"))
                }
                R.id.mobile_money_radio -> {
                    onRadioItemClicked?.invoke(RadioClickEvent.RadioButtonClick("MobileMoneyRadio"))
                }
                R.id.qr_radio -> {
                    onRadioItemClicked?.invoke(RadioClickEvent.RadioButtonClick("QrRadio"))
                }
            }
        }

        // Called only here, so the login check happens once, at construction.
        settingIsLoginRequire()

        // When no refresh listener has been set, the safe call makes a click do nothing.
        binding.refreshButton.setOnClickListener {
            onRefreshClick?.invoke()
        }
        // Hidden until a refresh listener is set
        binding.refreshButton.visibility = GONE
    }

    /**
     * Returns the tag string that setToggleListener also registers for the integrated-mode toggle,
     * so the host can match it.
     */
    fun getIntegratedModeTag(): String {
        return binding.integratedModeToggle.tag.toString()
    }

    /**
     * Checks the radio for a name produced by the group listener above. Checking a button inside a
     * RadioGroup fires the group's checked-change listener when the selection actually changes. So
     * with onRadioItemClicked set, "QrRadio" checks qrRadio and emits RadioButtonClick("QrRadio")
     * back to the host. Unknown names leave the selection unchanged.
     */
    fun setDefaultPaymentRadio(name: String) {
        when (name) {
            "NoneRadio" -> {
                binding.noneRadio.isChecked = true
            }
            "CardRadio" -> {
                binding.cardRadio.isChecked = true
            }
            "CardAndQrRadio" -> {
                binding.cardAndQrRadio.isChecked = true
            }
            "MobileMoneyRadio" -> {
                binding.mobileMoneyRadio.isChecked = true
            }
            "QrRadio" -> {
                binding.qrRadio.isChecked = true
            }
        }
    }

    // Payment methods, void and refund are only shown when login is required
    private fun settingIsLoginRequire() {
        // GLConfig.isLoginRequired() is read only during construction, so these three rows keep
        // the visibility decided when the screen was built, even if the config changes later.
        binding.paymentMethodsLayout.visibility =
            if (GLConfig.isLoginRequired()) View.VISIBLE else View.GONE
        binding.voidToggle.visibility =
            if (GLConfig.isLoginRequired()) View.VISIBLE else View.GONE
        binding.refundToggle.visibility =
            if (GLConfig.isLoginRequired()) View.VISIBLE else View.GONE
    }

    /**
     * These isShow methods only change visibility using GONE. A hidden radio can still be checked
     * through setDefaultPaymentRadio and will still be reported by the group listener.
     */
    fun isShowCardRadio(statusUpdate: Boolean) {
        binding.cardRadio.visibility =
            if (statusUpdate) View.VISIBLE else View.GONE
    }

    fun isShowQrRadio(statusUpdate: Boolean) {
        binding.qrRadio.visibility =
            if (statusUpdate) View.VISIBLE else View.GONE
    }

    fun isShowMobileMoneyRadio(statusUpdate: Boolean) {
        binding.mobileMoneyRadio.visibility =
            if (statusUpdate) View.VISIBLE else View.GONE
    }

    fun isShowCardAndQrRadio(statusUpdate: Boolean) {
        binding.cardAndQrRadio.visibility =
            if (statusUpdate) View.VISIBLE else View.GONE
    }

    /**
     * The card terminal and SoftPOS entries are set independently; nothing in this class keeps
     * them mutually exclusive.
     */
    fun setCardTerminalStatus(statusUpdate: Boolean) {
        binding.cardTerminalMachineRadio.setToggle(statusUpdate)
    }

    fun setSoftPosStatus(statusUpdate: Boolean) {
        binding.softPosRadio.setToggle(statusUpdate)
    }

    /**
     * Registers one shared listener on the interactive toggles. Each toggle is paired with its own
     * tag string so the listener can tell which one changed; the host compares that string with
     * the get Tag values. Calling this again replaces the listener on all of them.
     */
    fun setToggleListener(onCheckedChangeListener: CompoundButton.OnCheckedChangeListener) {
        binding.printToggle.setOnCheckedChangeListener(
            onCheckedChangeListener,
            binding.printToggle.tag.toString()
        )
        binding.qrToggle.setOnCheckedChangeListener(
            onCheckedChangeListener,
            binding.qrToggle.tag.toString()
        )
        binding.smsToggle.setOnCheckedChangeListener(
            onCheckedChangeListener,
            binding.smsToggle.tag.toString()
        )
        binding.autoSmsToggle.setOnCheckedChangeListener(
            onCheckedChangeListener,
            binding.autoSmsToggle.tag.toString()
        )
        binding.emailToggle.setOnCheckedChangeListener(
            onCheckedChangeListener,
            binding.emailToggle.tag.toString()
        )
        binding.forcePrintToggle.setOnCheckedChangeListener(
            onCheckedChangeListener,
            binding.forcePrintToggle.tag.toString()
        )
        binding.sendLocationToggle.setOnCheckedChangeListener(
            onCheckedChangeListener,
            binding.sendLocationToggle.tag.toString()
        )
        binding.saleWithCashbackToggle.setOnCheckedChangeListener(
            onCheckedChangeListener,
            binding.saleWithCashbackToggle.tag.toString()
        )
        binding.saleToggle.setOnCheckedChangeListener(
            onCheckedChangeListener,
            binding.saleToggle.tag.toString()
        )
        // Tips, integrated mode and sale-with-link get a null listener plus disableClick, so the
        // user cannot change them. Their state comes only from setTipsToggle, setIntegratedMode
        // and setSaleWithLink.
        binding.tipsToggle.setOnCheckedChangeListener(
            null,
            binding.tipsToggle.tag.toString()
        )
        binding.tipsToggle.disableClick()
        binding.voidToggle.setOnCheckedChangeListener(
            onCheckedChangeListener,
            binding.voidToggle.tag.toString()
        )
        binding.refundToggle.setOnCheckedChangeListener(
            onCheckedChangeListener,
            binding.refundToggle.tag.toString()
        )
        binding.paymentMethodsCard.setOnCheckedChangeListener(
            onCheckedChangeListener,
            binding.paymentMethodsCard.tag.toString()
        )
        binding.paymentMethodsCash.setOnCheckedChangeListener(
            onCheckedChangeListener,
            binding.paymentMethodsCash.tag.toString()
        )
        binding.paymentMethodsQr.setOnCheckedChangeListener(
            onCheckedChangeListener,
            binding.paymentMethodsQr.tag.toString()
        )
        binding.paymentMethodsMobileMoney.setOnCheckedChangeListener(
            onCheckedChangeListener,
            binding.paymentMethodsMobileMoney.tag.toString()
        )
        binding.paymentMethodsGiftCard.setOnCheckedChangeListener(
            onCheckedChangeListener,
            binding.paymentMethodsGiftCard.tag.toString()
        )
        binding.paymentMethodsVoucher.setOnCheckedChangeListener(
            onCheckedChangeListener,
            binding.paymentMethodsVoucher.tag.toString()
        )
        // Display-only like the tips toggle; its tag is still readable through
        // getIntegratedModeTag.
        binding.integratedModeToggle.setOnCheckedChangeListener(
            null,
            binding.integratedModeToggle.tag.toString()
        )
        binding.integratedModeToggle.disableClick()

        binding.saleWithLinkToggle.setOnCheckedChangeListener(
            null,
            binding.saleWithLinkToggle.tag.toString()
        )
        binding.saleWithLinkToggle.disableClick()
    }

    /**
     * The visibility helpers from here on use GONE rather than INVISIBLE, so hidden rows give up
     * their space in the layout.
     */
    fun isTipsToggleVisible(visible: Boolean) {
        binding.tipsToggle.visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    fun isPrintToggleVisible(visible: Boolean) {
        if (visible) binding.printToggle.visibility = View.VISIBLE
        else binding.printToggle.visibility = View.GONE
    }

    fun isEmailToggleVisible(visible: Boolean) {
        if (visible) binding.emailToggle.visibility = View.VISIBLE
        else binding.emailToggle.visibility = View.GONE
    }

    fun isSmsToggleVisible(visible: Boolean) {
        if (visible) binding.smsToggle.visibility = View.VISIBLE
        else binding.smsToggle.visibility = View.GONE
    }

    fun isQRToggleVisible(visible: Boolean) {
        if (visible) binding.qrToggle.visibility = View.VISIBLE
        else binding.qrToggle.visibility = View.GONE
    }

    /**
     * Only the header row's visibility changes; the expanded state and arrow set by its click
     * handler stay as they are.
     */
    fun isReceiptLayoutVisible(isVisible: Boolean) {
        if (isVisible) binding.receiptLayout.visibility = View.VISIBLE
        else binding.receiptLayout.visibility = View.GONE
    }

    /**
     * Controls forcePrintToggle, the same toggle handled by setForcePrintToggle and
     * getForcePrintTag.
     */
    fun isAutoReceiptVisible(isVisible: Boolean) {
        if (isVisible) binding.forcePrintToggle.visibility = View.VISIBLE
        else binding.forcePrintToggle.visibility = View.GONE
    }

    /**
     * Setters of this shape update the toggle state and also swap its image between the enabled
     * and disabled square drawables, so both always agree. For example, true gives
     * ic_enabled_square and false gives ic_disabled_square.
     */
    fun setPrintToggle(statusUpdate: Boolean) {
        binding.printToggle.setToggle(statusUpdate)
        if (statusUpdate) binding.printToggle.image.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_enabled_square)
        )
        else binding.printToggle.image.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_disabled_square)
        )
    }

    fun setQrToggle(statusUpdate: Boolean) {
        binding.qrToggle.setToggle(statusUpdate)
        if (statusUpdate) binding.qrToggle.image.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_enabled_square)
        )
        else binding.qrToggle.image.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_disabled_square)
        )
    }

    /**
     * Unlike setPrintToggle, this sets only the state and leaves the image untouched.
     */
    fun setSmsToggle(statusUpdate: Boolean) {
        binding.smsToggle.setToggle(statusUpdate)
    }

    /**
     * Makes the toggle child visible and hides the image child before applying the state, so this
     * row uses the toggle presentation instead of the square icon.
     */
    fun setAutoSmsToggle(statusUpdate: Boolean) {
        binding.autoSmsToggle.toggle.visibility = VISIBLE
        binding.autoSmsToggle.image.visibility = GONE
        binding.autoSmsToggle.setToggle(statusUpdate)
    }

    fun setEmailToggle(statusUpdate: Boolean) {
        binding.emailToggle.setToggle(statusUpdate)
        if (statusUpdate) binding.emailToggle.image.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_enabled_square)
        )
        else binding.emailToggle.image.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_disabled_square)
        )
    }

    fun setForcePrintToggle(statusUpdate: Boolean) {
        binding.forcePrintToggle.setToggle(statusUpdate)
        if (statusUpdate) binding.forcePrintToggle.image.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_enabled_square)
        )
        else binding.forcePrintToggle.image.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_disabled_square)
        )
    }

    /**
     * Uses the same toggle-instead-of-image presentation as setAutoSmsToggle.
     */
    fun setSendLocationToggle(statusUpdate: Boolean) {
        binding.sendLocationToggle.toggle.visibility = VISIBLE
        binding.sendLocationToggle.image.visibility = GONE
        binding.sendLocationToggle.setToggle(statusUpdate)
    }

    fun setCashbackToggle(statusUpdate: Boolean) {
        binding.saleWithCashbackToggle.setToggle(statusUpdate)
        if (statusUpdate) binding.saleWithCashbackToggle.image.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_enabled_square)
        )
        else binding.saleWithCashbackToggle.image.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_disabled_square)
        )
    }

    /**
     * The only way to change integrated mode, because setToggleListener disables clicks on it.
     */
    fun setIntegratedMode(status: Boolean) {
        binding.integratedModeToggle.setToggle(status)
    }

    /**
     * Like setIntegratedMode, this is the only way to change sale-with-link, since its clicks are
     * disabled.
     */
    fun setSaleWithLink(status: Boolean) {
        binding.saleWithLinkToggle.setToggle(status)
    }

    /**
     * Changes only the displayed title; getSaleTag still returns the same tag, so listener
     * matching is unaffected.
     */
    fun setSaleToggleTitleText(text: String) {
        binding.saleToggle.setText(text)
    }

    fun setSaleWithCashbackToggleTitleText(text: String) {
        binding.saleWithCashbackToggle.setText(text)
    }

    /**
     * Each get Tag method returns the string that setToggleListener registered for that toggle,
     * for matching inside the shared listener.
     */
    fun getSaleWithLinkTag(): String {
        return binding.saleWithLinkToggle.tag.toString()
    }

    fun getPrintTag(): String {
        return binding.printToggle.tag.toString()
    }

    fun getQrTag(): String {
        return binding.qrToggle.tag.toString()
    }

    fun getSmsTag(): String {
        return binding.smsToggle.tag.toString()
    }

    fun getAutoSmsTag(): String {
        return binding.autoSmsToggle.tag.toString()
    }

    fun getEmailTag(): String {
        return binding.emailToggle.tag.toString()
    }

    fun getForcePrintTag(): String {
        return binding.forcePrintToggle.tag.toString()
    }

    fun getSendLocationTag(): String {
        return binding.sendLocationToggle.tag.toString()
    }

    fun getCashbackTag(): String {
        return binding.saleWithCashbackToggle.tag.toString()
    }

    fun getSaleTag(): String {
        return binding.saleToggle.tag.toString()
    }

    fun setSaleToggle(statusUpdate: Boolean) {
        binding.saleToggle.setToggle(statusUpdate)
        if (statusUpdate) binding.saleToggle.image.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_enabled_square)
        )
        else binding.saleToggle.image.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_disabled_square)
        )
    }

    fun getTipsTag(): String {
        return binding.tipsToggle.tag.toString()
    }

    /**
     * Same state-and-image pairing as setPrintToggle, with the drawable chosen by one inline
     * condition and resolved through the toggle's own context.
     */
    fun setTipsToggle(statusUpdate: Boolean) {
        binding.tipsToggle.setToggle(statusUpdate)
        binding.tipsToggle.image.setImageDrawable(
            ContextCompat.getDrawable(
                binding.tipsToggle.context,
                if (statusUpdate) R.drawable.ic_enabled_square else R.drawable.ic_disabled_square
            )
        )
    }

    fun getVoidTag(): String {
        return binding.voidToggle.tag.toString()
    }

    fun setVoidToggle(statusUpdate: Boolean) {
        binding.voidToggle.setToggle(statusUpdate)
        if (statusUpdate) binding.voidToggle.image.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_enabled_square)
        )
        else binding.voidToggle.image.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_disabled_square)
        )
    }

    fun getRefundTag(): String {
        return binding.refundToggle.tag.toString()
    }

    fun setRefundToggle(statusUpdate: Boolean) {
        binding.refundToggle.setToggle(statusUpdate)
        if (statusUpdate) binding.refundToggle.image.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_enabled_square)
        )
        else binding.refundToggle.image.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_disabled_square)
        )
    }

    fun getCardTag(): String {
        return binding.paymentMethodsCard.tag.toString()
    }

    fun setCardToggle(statusUpdate: Boolean) {
        binding.paymentMethodsCard.setToggle(statusUpdate)
        if (statusUpdate) binding.paymentMethodsCard.image.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_enabled_square)
        )
        else binding.paymentMethodsCard.image.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_disabled_square)
        )
    }

    fun getPaymentMethodCashTag(): String {
        return binding.paymentMethodsCash.tag.toString()
    }

    /**
     * setAutoSmsToggle does not change the row's visibility, so hiding or showing the auto-SMS row
     * is done only here.
     */
    fun autoSmsVisibility(isShow: Boolean) {
        binding.autoSmsToggle.visibility = if (isShow) VISIBLE else GONE
    }

    /**
     * The payment-method setters below follow the same state-plus-image pairing as setPrintToggle.
     */
    fun setPaymentMethodCashToggle(statusUpdate: Boolean) {
        binding.paymentMethodsCash.setToggle(statusUpdate)
        if (statusUpdate) binding.paymentMethodsCash.image.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_enabled_square)
        )
        else binding.paymentMethodsCash.image.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_disabled_square)
        )
    }

    fun getPaymentMethodQRTag(): String {
        return binding.paymentMethodsQr.tag.toString()
    }

    fun setPaymentMethodQRToggle(statusUpdate: Boolean) {
        binding.paymentMethodsQr.setToggle(statusUpdate)
        if (statusUpdate) binding.paymentMethodsQr.image.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_enabled_square)
        )
        else binding.paymentMethodsQr.image.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_disabled_square)
        )
    }

    fun getPaymentMethodMobileMoneyTag(): String {
        return binding.paymentMethodsMobileMoney.tag.toString()
    }

    fun setPaymentMethodMobileMoneyToggle(statusUpdate: Boolean) {
        binding.paymentMethodsMobileMoney.setToggle(statusUpdate)
        if (statusUpdate) binding.paymentMethodsMobileMoney.image.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_enabled_square)
        )
        else binding.paymentMethodsMobileMoney.image.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_disabled_square)
        )
    }

    fun getGiftCardTag(): String {
        return binding.paymentMethodsGiftCard.tag.toString()
    }

    fun setGiftCardToggle(statusUpdate: Boolean) {
        binding.paymentMethodsGiftCard.setToggle(statusUpdate)
        if (statusUpdate) binding.paymentMethodsGiftCard.image.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_enabled_square)
        )
        else binding.paymentMethodsGiftCard.image.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_disabled_square)
        )
    }

    fun getVoucherTag(): String {
        return binding.paymentMethodsVoucher.tag.toString()
    }

    fun setVoucherToggle(statusUpdate: Boolean) {
        binding.paymentMethodsVoucher.setToggle(statusUpdate)
        if (statusUpdate) binding.paymentMethodsVoucher.image.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_enabled_square)
        )
        else binding.paymentMethodsVoucher.image.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_disabled_square)
        )
    }

    /**
     * Shows or hides deviceModeLayout only; the card terminal and SoftPOS states set earlier are
     * kept either way.
     */
    fun setVisibleDeviceMode(statusUpdate: Boolean) {
        binding.deviceModeLayout.visibility = if (statusUpdate) VISIBLE else GONE
    }


    /**
     * Payload for the radio callbacks. The radio-group listener in init emits RadioButtonClick
     * carrying one of the five names accepted by setDefaultPaymentRadio.
     */
    sealed class RadioClickEvent {
        data class DeviceModeRadioClick(var name: String) : RadioClickEvent()
        data class RadioButtonClick(var name: String) : RadioClickEvent()
    }

    fun setOnCancelListner(listner: (Unit) -> Unit) {
        onCancelListner = listner
    }

    /**
     * Replaces any earlier listener. Set it after the initial setDefaultPaymentRadio call if that
     * programmatic selection should not be reported back to the host.
     */
    fun setOnDefaultPaymentRadioCLickListener(listener: (RadioClickEvent) -> Unit) {
        onRadioItemClicked = listener
    }

    fun setOnDeviceModeRadioClickListener(listener: (RadioClickEvent) -> Unit) {
        onDeviceModeRadioClick = listener
    }

    /**
     * Assigning a listener is what makes the refresh button visible; until this is called, the
     * button stays hidden from init.
     */
    fun setOnRefreshClickListener(listener: () -> Unit) {
        onRefreshClick = listener
        binding.refreshButton.visibility = VISIBLE
    }
}
