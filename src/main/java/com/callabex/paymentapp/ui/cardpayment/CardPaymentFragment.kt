/*
 * Shows the in-progress card or QR payment screen for a sale or refund and reacts to shared state
 * held in AppDataConfig and to preferences read from DataStorePref. Arguments set in onCreate
 * decide the refund and QR modes, and onViewCreated then wires LiveData observers and starts
 * coroutine collectors that redraw the amount, title, network health and payment prompts.
 * Instruction messages arrive as text, are mapped to a CardInterface by prepareCardInterface and
 * then to an animation by getCardAnimationImage. Cancel and "more options" both end the terminal
 * transaction through Api before navigating away.
 */
package com.callabex.paymentapp.ui.cardpayment

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.callabex.common.enums.Messages
import com.callabex.commonuilib.model.CardInterface
import com.callabex.paymentapp.R
import com.callabex.paymentapp.databinding.FragmentCardPaymentBinding
import com.callabex.paymentapp.repository.localstorage.DataStorePref
import com.callabex.paymentapp.ui.BaseActivity
import com.callabex.paymentapp.ui.BaseFragment
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.ConnectedTerminalConfig
import com.callabex.paymentapp.utils.ConversionUtils
import com.callabex.paymentapp.utils.Navigator
import com.callabex.terminal_api.Api
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(BaseFragment::class)
class CardPaymentFragment : Hilt_CardPaymentFragment() {
    /**
     * Nullable so every view update can be skipped with a safe call when no view exists.
     */
    var binding: FragmentCardPaymentBinding? = null
    private val viewModel: CardPaymentViewModel by viewModels()
    internal var title = ""
    /**
     * Both flags stay false unless the matching argument key is present in onCreate.
     */
    private var isRefund = false
    private var isForQr = false
    /**
     * Set from each instruction message; while true, observeConfigToggles ignores config emissions
     * so a retry prompt is not overwritten.
     */
    internal var isRestarting = false
    /**
     * Sale amount plus either the tip or the cashback, never both; see onViewCreated.
     */
    private var mTotalAmount = 0L

    @Inject
    lateinit var api: Api

    @Inject
    lateinit var dataStorePref: DataStorePref

    /**
     * An empty table number still gets passed to addTableNumber, but it never hides a table button
     * that is already shown.
     */
    private val tableNumberObserver = Observer { value: String ->
        binding?.cardPaymentContainer?.networkStatusWithAmount?.addTableNumber(value)
        if (value.isNotEmpty()) {
            binding?.cardPaymentContainer?.networkStatusWithAmount?.isVisibleTableButton(true)
        }
    }

    /**
     * The pair's first value is the restart flag that drives the retry button, and its text is
     * matched against known messages to choose the card animation.
     */
    private val observerInstruction: Observer<Pair<Boolean, SpannableStringBuilder>> =
        Observer<Pair<Boolean, SpannableStringBuilder>> {
            isRestarting = it.first
            binding?.cardPaymentContainer?.validateRetryVisibility(it.first)
            val desc = it.second.toString()

            binding?.cardPaymentContainer?.setTextAndImage(
                getCardAnimationImage(prepareCardInterface(desc)),
                it.second,
            )
        }

    /**
     * Fires only for the card path of the cancel button; the QR path cancels directly.
     */
    private val cancelClickObserver = Observer { value: Boolean ->
        if (value) {
            AppDataConfig.isSelectPaymentMethod = false
            val activity = requireActivity() as BaseActivity
            activity.cancelTransactionDialog()
        }
    }
    /**
     * Health is rated from ConversionUtils.maxValue of this reading and the latest
     * financial-network reading, which may still be null.
     */
    private val latencyObserver = Observer { value: Long ->
        binding?.cardPaymentContainer?.networkStatusWithAmount?.let { networkStatus ->
            ConversionUtils.serversHealth(
                range = ConversionUtils.maxValue(
                    value, AppDataConfig.currentFinNetworkLatency.value
                ),
                networkStatus
            )
        }
    }
    /**
     * A missing general latency is replaced by Long.MAX_VALUE before both readings go to maxValue.
     */
    private val finLatencyObserver = Observer { value: Long ->
        binding?.cardPaymentContainer?.networkStatusWithAmount?.let { networkStatus ->
            ConversionUtils.serversHealth(
                range = ConversionUtils.maxValue(
                    AppDataConfig.currentNetworkLatency.value ?: Long.MAX_VALUE, value
                ), networkStatus
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keys are read only when an arguments bundle exists; "isRefund" and "IsForQR" differ in
        // case and must match the caller exactly.
        arguments?.let {
            if (requireArguments().containsKey("isRefund")) {
                isRefund = requireArguments().getBoolean("isRefund", false)
            }
            if (arguments?.containsKey("IsForQR") == true)
                isForQr = arguments?.getBoolean("IsForQR", false) ?: false

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentCardPaymentBinding.inflate(inflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Used as the heading whenever the default payment config selects card-only or an unknown
        // option.
        title = if (isRefund) "Refund" else "Sale"
        // Card mode goes through the view model and a confirmation dialog, while QR mode cancels
        // with Api at once and returns to the dashboard.
        binding?.cardPaymentContainer?.cancelButton?.setOnClickListener {
            if (!isForQr) viewModel.isCancelClick.value = true
            else {
                api.cancelTransaction()
                Navigator.navigateToDashboard()
            }
        }

        binding?.cardPaymentContainer?.networkStatusWithAmount?.isVisibleQRButton(false)
        if (AppDataConfig.isIntent) {
            AppDataConfig.merchantName?.let { _merchantName ->
                binding?.cardPaymentContainer?.toolbar?.setMerchantName(
                    text = _merchantName
                )
            }
            binding?.cardPaymentContainer?.toolbar?.setMenuButtonVisible(false)
        }
        binding?.cardPaymentContainer?.toolbar?.onMenuButtonClicked {
            AppDataConfig.mainActivity(requireActivity())?.showDrawerOnMenuClick()
        }

        // The split view appears only when the tips config is on and a tip exists; collectLatest
        // redraws it on each config change.
        lifecycleScope.launch {
            dataStorePref.getTipsConfig.collectLatest {
                if (it && AppDataConfig.tipLong > 0) {
                    binding?.cardPaymentContainer?.networkStatusWithAmount?.setSaleAndTipAmount(
                        sale = AppDataConfig.transAmountLong,
                        tip = AppDataConfig.tipLong
                    )
                }
            }
        }
        // Same rule as tips, for cashback, with the terminal's currency symbol.
        lifecycleScope.launch {
            dataStorePref.getCashbackConfig.collectLatest {
                if (it && AppDataConfig.cashBackLong > 0) {
                    binding?.cardPaymentContainer?.networkStatusWithAmount?.setSaleAndCashbackAmount(
                        symbol = ConnectedTerminalConfig.currencySymbol,
                        sale = AppDataConfig.transAmountLong,
                        cashback = AppDataConfig.cashBackLong
                    )
                }
            }
        }

        // Example: sale 1000 with tip 150 and cashback 200 gives 1150; with tip 0 it gives 1200.
        mTotalAmount = AppDataConfig.transAmountLong + (
                if (AppDataConfig.tipLong > 0) AppDataConfig.tipLong else AppDataConfig.cashBackLong
                )

        binding?.cardPaymentContainer?.networkStatusWithAmount?.setAmountValue(
            mTotalAmount
        )
        binding?.cardPaymentContainer?.networkStatusWithAmount?.setAmountSymbol(
            ConnectedTerminalConfig.currencySymbol
        )

        // Hidden for cashback, refunds, intent-driven and web POS sales; otherwise the button lets
        // the user switch payment method.
        binding?.cardPaymentContainer?.moreOptionButton?.apply {
            if (AppDataConfig.cashBackLong != 0L
                || isRefund
                || AppDataConfig.isIntent
                || AppDataConfig.isWebPosTransaction
            ) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
            }
            // Setting isSelectPaymentMethod before navigating makes a recreated view of this
            // fragment skip the default-config title logic below.
            setOnClickListener {
                AppDataConfig.isSelectPaymentMethod = true
                api.cancelTransaction()
                Navigator.navigateToCardMethod()
            }
        }
        viewModel.isCancelClick.observe(viewLifecycleOwner, cancelClickObserver)
        AppDataConfig.cardInstructionMessage.observe(
            viewLifecycleOwner, observerInstruction
        )

        // The general latency observer is removed in onPause and re-added in onResume; the
        // financial one stays bound to the view lifecycle.
        AppDataConfig.currentNetworkLatency.observe(viewLifecycleOwner, latencyObserver)
        AppDataConfig.currentFinNetworkLatency.observe(viewLifecycleOwner, finLatencyObserver)

        // The default-payment path runs only when no method was chosen by hand; otherwise card
        // mode cancels and reopens method selection, and QR mode just sets a sale title.
        if (!AppDataConfig.isSelectPaymentMethod)
            lifecycleScope.launch {
                // "CardAndQrRadio" keeps the "Total amount due" heading and the current layout;
                // every other value uses the refund or sale title. Example: "CardRadio" for a
                // refund with order 42 gives "Refund (Order ID:42)".
                dataStorePref.getDefaultPaymentConfig.collectLatest { value: String ->
                    var theTitle = "Total amount due"
                    when (value) {
                        "CardRadio" -> {
                            theTitle = title
                            binding?.cardPaymentContainer?.showOnlyCardPayment()
                        }

                        "QrRadio" -> binding?.cardPaymentContainer?.showOnlyQR()
                        "CardAndQrRadio" -> Unit

                        "NoneRadio" -> {
                            binding?.cardPaymentContainer?.showOnlyCardPayment()
                            theTitle = title
                        }

                        else -> theTitle = title
                    }
                    AppDataConfig.orderId?.let { order ->
                        theTitle = "$theTitle (Order ID:$order)"
                    }

                    binding?.cardPaymentContainer?.networkStatusWithAmount?.setNetworkStatusTitle(
                        theTitle
                    )
                }
            }
        else if (!isForQr) {
            // A card payment reached after choosing a method by hand is cancelled on the terminal
            // and sent back to the method screen.
            api.cancelTransaction()
            Navigator.navigateToCardMethod()
        } else AppDataConfig.orderId?.let { orderId ->
            binding?.cardPaymentContainer?.networkStatusWithAmount?.setNetworkStatusTitle(
                "Sale (Order ID:$orderId)"
            )
        } ?: binding?.cardPaymentContainer?.networkStatusWithAmount?.setNetworkStatusTitle("Sale")

        // Runs after the title logic so the config toggles decide the final card or QR layout.
        observeConfigToggles()
        binding?.cardPaymentContainer?.networkStatusWithAmount?.isTableLayoutWithoutStroke(true)
        // Observed last, after the table layout style has been set.
        AppDataConfig.tableNumber.observe(viewLifecycleOwner, tableNumberObserver)
        // Runs the base class's onViewCreated 300 ms later, switching back to the main thread
        // before it touches the view.
        lifecycleScope.launch(Dispatchers.IO) {
            delay(300)
            withContext(Dispatchers.Main) {
                super.onViewCreated(view, savedInstanceState)
            }
        }
    }

    /**
     * Returns the terminal's animation for the given card interface, or the tap animation
     * when the terminal has none.
     */
    internal fun getCardAnimationImage(cardInterface: CardInterface): Int {
        // Missing terminal images fall back to R.raw.tap_card whatever the interface; tap-and-chip
        // shares the chip animation.
        return ConnectedTerminalConfig.funConnectTerminalInfo().images?.let { image ->
            when (cardInterface) {
                CardInterface.ALL -> image.chipSwipeTap
                CardInterface.NFC_ONLY -> image.tap
                CardInterface.SWIPE_ONLY -> image.swipe
                CardInterface.CHIP_ONLY, CardInterface.TAP_AND_CHIP_ONLY -> image.chip
                CardInterface.CHIP_AND_SWIPE_ONLY -> image.chipSwipe
            }
        } ?: R.raw.tap_card
    }

    /**
     * Stops latency-driven health updates while paused; onResume attaches the same observer again.
     */
    override fun onPause() {
        super.onPause()
        AppDataConfig.currentNetworkLatency.removeObserver(latencyObserver)
    }

    override fun onResume() {
        super.onResume()
        AppDataConfig.currentNetworkLatency.observe(viewLifecycleOwner, latencyObserver)
    }

    /**
     * Prepare card interface value from the instruction message
     */
    private fun prepareCardInterface(message: String?): CardInterface {
        // Compares the full text with each message description; null or unknown text falls back to
        // ALL, and a bad swipe asks for swipe only.
        return when (message) {
            Messages.CONTACTLESS.description -> CardInterface.ALL
            Messages.BAD_SWIPE.description -> CardInterface.SWIPE_ONLY
            Messages.CHIP_TAP_CARD.description -> CardInterface.TAP_AND_CHIP_ONLY
            Messages.MAG_TAP_CARD.description -> CardInterface.NFC_ONLY
            Messages.MAG_CHIP_CARD.description -> CardInterface.CHIP_AND_SWIPE_ONLY
            Messages.MAG_CARD.description -> CardInterface.SWIPE_ONLY
            Messages.TAP_CARD.description -> CardInterface.NFC_ONLY
            Messages.CHIP_CARD.description -> CardInterface.CHIP_ONLY
            else -> CardInterface.ALL
        }
    }

    /**
     * Observe the payment config toggles and render the UI based on them
     */
    private fun observeConfigToggles() {
        // QR mode shows only the QR layout and never reads the card, EMV or NFC toggles.
        if (isForQr) {
            binding?.cardPaymentContainer?.showOnlyQR()
            return
        }

        // The four flows are nested, so a new card or QR value cancels the inner collectors and
        // restarts them. Example: card, EMV and NFC off with QR on shows QR only; QR off with any
        // reader on shows the card layout.
        lifecycleScope.launch {
            dataStorePref.getCardPaymentConfig.collectLatest { card ->
                dataStorePref.getQRPaymentConfig.collectLatest { qr ->
                    dataStorePref.getEMVConfig.collectLatest { emv ->
                        dataStorePref.getNFCConfig.collectLatest { nfc ->
                            if (isRestarting) return@collectLatest

                            // Order matters: QR with no readers shows QR even when card is on, and
                            // no QR with no readers shows card whatever the card flag is.
                            if (!card && !emv && !nfc && qr) {
                                binding?.cardPaymentContainer?.showOnlyQR()
                            } else if (!qr && !emv && !nfc) {
                                binding?.cardPaymentContainer?.showOnlyCardPayment()
                            } else if (qr && !emv && !nfc) {
                                binding?.cardPaymentContainer?.showOnlyQR()
                            } else if (!qr && (nfc || emv)) {
                                binding?.cardPaymentContainer?.showOnlyCardPayment()

                                // NFC alone asks for a tap; any case with EMV shows the tap,
                                // insert or swipe prompt.
                                if (nfc && !emv) {
                                    binding?.cardPaymentContainer?.setTextAndImage(
                                        getCardAnimationImage(CardInterface.NFC_ONLY),
                                        SpannableStringBuilder("Please tap your card")
                                    )
                                } else if (emv && !nfc) {
                                    binding?.cardPaymentContainer?.setTextAndImage(
                                        getCardAnimationImage(CardInterface.ALL),
                                        SpannableStringBuilder("Please tap, insert or swipe card")
                                    )
                                } else {
                                    binding?.cardPaymentContainer?.setTextAndImage(
                                        getCardAnimationImage(CardInterface.ALL),
                                        SpannableStringBuilder("Please tap, insert or swipe card")
                                    )
                                }
                            } else if (nfc || emv) {
                                // QR and a reader both on keeps the current layout and only
                                // updates the prompt and animation.
                                if (nfc && !emv) {
                                    binding?.cardPaymentContainer?.setTextAndImage(
                                        getCardAnimationImage(CardInterface.NFC_ONLY),
                                        SpannableStringBuilder("Please tap your card")
                                    )
                                } else if (emv && !nfc) {
                                    binding?.cardPaymentContainer?.setTextAndImage(
                                        getCardAnimationImage(CardInterface.ALL),
                                        SpannableStringBuilder("Please tap, insert or swipe card")
                                    )
                                } else {
                                    binding?.cardPaymentContainer?.setTextAndImage(
                                        getCardAnimationImage(CardInterface.ALL),
                                        SpannableStringBuilder("Please tap, insert or swipe card")
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
