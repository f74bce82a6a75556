/*
 * Provides the sale amount-entry screen: it reads its mode flags from the arguments, shows
 * transaction limits, and turns an entered amount into the next step. That step is a Pay Just Now
 * QR, a payment link, the cashback dialog, the table or waiter sheet, the tip screen, or a direct
 * SALE through the view model. A QR scan takes a second path: transaction lookup by id, then a
 * refund-balance check, then RefundHandler. The fragment is the NetworkCallBack for all of these
 * requests, and success routes each reply by its request name. Amounts, order id, limits and
 * settings are shared through the AppDataConfig singleton. Each view runs init before setEvents.
 */
package com.callabex.paymentapp.ui.enterAmount.sale

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.callabex.common.enums.Messages
import com.callabex.common.model.ErrorCode
import com.callabex.common.model.ResultCode
import com.callabex.commonuilib.dialogs.SaleDialog
import com.callabex.commonuilib.helpers.GLConfig
import com.callabex.commonuilib.screens.EnterAmount
import com.callabex.commonuilib.screens.SaleScreen
import com.callabex.commonuilib.uicomponents.NetworkStatusWithAmount
import com.callabex.commonuilib.utils.toCurrencyFormat
import com.callabex.logging.Level
import com.callabex.logging.LoggingUtils
import com.callabex.paymentapp.AppTransactionError
import com.callabex.paymentapp.ErrorFrom
import com.callabex.paymentapp.R
import com.callabex.paymentapp.casting.TypeCast
import com.callabex.paymentapp.databinding.FragmentSaleBinding
import com.callabex.paymentapp.repository.model.TransactionResponseById
import com.callabex.paymentapp.repository.model.network.response.settings.Limit
import com.callabex.paymentapp.repository.model.refund.RefundTransactionResponse
import com.callabex.paymentapp.repository.model.refund.TRefundResponse
import com.callabex.paymentapp.repository.retrofit.NetworkCallBack
import com.callabex.paymentapp.repository.retrofit.SessionRefreshCallBack
import com.callabex.paymentapp.ui.BaseMainActivity
import com.callabex.paymentapp.ui.apms.models.Checkout
import com.callabex.paymentapp.ui.apms.models.Customer
import com.callabex.paymentapp.ui.apms.models.GenerateLinkRequest
import com.callabex.paymentapp.ui.apms.models.GenerateLinkResponse
import com.callabex.paymentapp.ui.apms.models.Options
import com.callabex.paymentapp.ui.apms.models.Payment
import com.callabex.paymentapp.ui.enterAmount.BaseEnterAmountFragment
import com.callabex.paymentapp.ui.enterAmount.tip.AddTableBottomFragment
import com.callabex.paymentapp.ui.enterAmount.tip.AddWaiterBottomFragment
import com.callabex.paymentapp.ui.payJustNow.JpnViewModel
import com.callabex.paymentapp.ui.payJustNow.models.MetadataTerminal
import com.callabex.paymentapp.ui.payJustNow.models.OrderDetails
import com.callabex.paymentapp.ui.payJustNow.models.PjnCreatePaymentRequest
import com.callabex.paymentapp.ui.payJustNow.models.PjnQrResponse
import com.callabex.paymentapp.ui.payJustNow.models.getScanUrl
import com.callabex.paymentapp.ui.refund.RefundHandler
import com.callabex.paymentapp.ui.transactionDetail.TransactionDetailViewModel
import com.callabex.commonuilib.textwatcher.AmountTextWatcher
import com.callabex.paymentapp.utils.AppDataConfig
import com.callabex.paymentapp.utils.BackStackFragment
import com.callabex.paymentapp.utils.ConnectedTerminalConfig
import com.callabex.paymentapp.utils.ConversionUtils
import com.callabex.paymentapp.utils.LockManager
import com.callabex.paymentapp.utils.Navigator
import com.callabex.paymentapp.utils.PaymentViqQr
import com.callabex.paymentapp.utils.getDefaultPaymentMethod
import com.callabex.paymentapp.utils.isPaymentViaQrEnable
import com.callabex.paymentapp.utils.isTableNumberEnable
import com.callabex.paymentapp.utils.isWaiterNumberEnable
import com.callabex.paymentapp.utils.dialogs.CustomConfirmDialog
import com.callabex.paymentapp.utils.dialogs.CustomOderIdDialog
import com.callabex.terminal_api.Api
import com.callabex.transactionstate.enums.TransactionType
import com.callabex.transactionstate.models.TransactionError
import com.callabex.transactionstate.network.model.callabex_session.Session
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

/**
 * Hilt generates Hilt_FragmentSale as a subclass of BaseEnterAmountFragment that does the field
 * injection, so this class extends the generated name and still inherits the base fragment's
 * viewModel, repository and dataStorePref.
 */
@AndroidEntryPoint(BaseEnterAmountFragment::class)
class FragmentSale : Hilt_FragmentSale(), NetworkCallBack, SessionRefreshCallBack {


    /**
     * Mode flags for the current screen; they are internal and the fragment instance is handed to
     * the FragmentSale* collectors and listeners, and onNextClicked reads them to choose the
     * route.
     */
    internal var shouldStartForTip = false
    internal var shouldStartForCashback = false
    internal var isFromSaleWithLink = false
    /**
     * Set only from the IS_FORM_JUST_PAY_NOW argument; when true it outranks every other mode in
     * onNextClicked and sends the amount to generateQrPjn.
     */
    private var isFromSaleWithJpn: Boolean = false
    private var orderIdDialog: CustomOderIdDialog? = null
    /**
     * Nullable because it only exists between onCreateView and onDestroyView; the many binding?.
     * calls do nothing while no view exists.
     */
    internal var binding: FragmentSaleBinding? = null
    /**
     * Read by generateQRPaymentLink as the link entity; lateinit, so it has to be assigned before
     * the charge button is pressed in link mode.
     */
    internal lateinit var entityId: String
    internal var paymentLinkToken: String? = null
    /**
     * Shared with the activity through activityViewModels, so the Pay Just Now request lives on
     * the activity-scoped instance rather than this fragment's.
     */
    private val jpnViewModel : JpnViewModel by activityViewModels()
    /**LockedManager**/

    @Inject
    lateinit var lockManager: LockManager

    /** Refund Flow **/
    protected val refundViewModel: TransactionDetailViewModel by viewModels()

    /** Refund Flow **/

    override fun onCreate(savedInstanceState: Bundle?) {
        // The QR scanner is built here, before any view exists, and only when the QR payment
        // feature check passes; every other use of qrCodeScanner depends on this having run.
        super.onCreate(savedInstanceState)
        if(isPaymentViaQrEnable()) {
            qrCodeScannerInitialized()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentSaleBinding.inflate(inflater, container, false)
        // Hands the inflated amount screen to the base class as its root element before the view
        // is returned.
        setRootElement(binding!!.saleContainer as EnterAmount)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // init has to run before setEvents because it sets the mode flags and the container's
        // isForTip/isForCashback values that the event handlers then toggle.
        init()
        setEvents()
    }

    private fun init() {
        // Everything that depends on the mode flags runs only when arguments exist; without them
        // the flags keep their current values and only the amount, order id, limit and error
        // sections below apply.
        if (arguments != null) {
            shouldStartForCashback =
                requireArguments().getBoolean("should_start_for_cashback")
            isFromSaleWithLink = requireArguments().getBoolean("IS_FROM_SALE_LINK")
            isFromSaleWithJpn = requireArguments().getBoolean("IS_FORM_JUST_PAY_NOW")

            // These collectors run on the view's lifecycleScope, so they are cancelled when the
            // view is destroyed and started again with the next view.
            viewLifecycleOwner.lifecycleScope.launch {
                // collectLatest cancels the previous handler's work whenever a new config value is
                // emitted, so only the newest tips or cashback config is acted on.
                dataStorePref.getTipsConfig.collectLatest(
                    FragmentSaleTipToggle(this@FragmentSale)
                )
            }
            viewLifecycleOwner.lifecycleScope.launch {
                dataStorePref.getCashbackConfig.collectLatest(FragmentSaleCashbackToggle(this@FragmentSale))
            }


            // Plain sale mode holds only when none of tip, cashback or payment link is active; for
            // example, a cashback argument of true makes isForSale false.
            binding?.saleContainer?.isForSale =
                !shouldStartForTip && !shouldStartForCashback && !isFromSaleWithLink

            binding?.saleContainer?.isForTip = shouldStartForTip

            binding?.saleContainer?.isForCashback = shouldStartForCashback

            // Both tip and cashback off gives a "Charge" button; either one on makes the button a
            // "Next" step with an arrow, because another screen follows before charging.
            if (binding?.saleContainer?.isForTip == false && binding?.saleContainer?.isForCashback == false) {
                binding?.saleContainer?.chargeButton?.text = "Charge"
            } else {

                binding?.saleContainer?.chargeButton?.text = "Next"
                binding?.saleContainer?.chargeButton?.setImage(R.drawable.svg_btn_arrow_circle)
            }
            // The QR button follows the remote feature flag, treating a missing config at any
            // level as disabled.
            val shouldDisplayQrButton = AppDataConfig.rootConfig?.safeFeatures?.safePaymentInitiationViaQr?.safeIsEnabled == true
            binding?.saleContainer?.networkStatusWithAmount?.isVisibleQRButton(shouldDisplayQrButton)
            if (shouldStartForCashback) {
                binding?.saleContainer?.networkStatusWithAmount?.setNetworkStatusTitle(
                    "Sale with cashback")
            } else if (shouldStartForTip) {
                binding?.saleContainer?.networkStatusWithAmount?.setNetworkStatusTitle(
                    "Sale")
                binding?.saleContainer?.networkStatusWithAmount?.isVisibleTableButton(true)

            } else {
                binding?.saleContainer?.networkStatusWithAmount?.setNetworkStatusTitle(
                    "Sale")
            }
        }
        // A positive stored amount is put back into the field and the charge button is enabled, so
        // coming back to this screen keeps what was entered.
        if (AppDataConfig.transAmountLong > 0L) {
            binding?.saleContainer?.setValue(AppDataConfig.transAmountLong)
            binding?.saleContainer?.enableChargeButton()
        }

        if (!AppDataConfig.orderId.isNullOrEmpty()) {
            // The order id goes into the title only when it is longer than 7 characters:
            // "ORD12345" (8) is shown, "ORD1234" (7) is not.
            if ((AppDataConfig.orderId?.length ?: 0) > 7) {
                binding?.saleContainer?.networkStatusWithAmount?.setNetworkStatusTitle(
                    "Sale (Order ID:${AppDataConfig.orderId})")
            }
        }

        if (AppDataConfig.settingInfo != null) {
            // Limit UI is set up only when settings exist and isLimitsEnabled allows it; every
            // other case falls to the plain "Enter sale amount" title with limits hidden.
            val isLimitAllowed = isLimitsEnabled()
            if (isLimitAllowed) {
                val amount =
                    AppDataConfig.settingInfo?.transactionLimits?.transactionLimit?.limitCents?.toCurrencyFormat()
                binding?.saleContainer?.networkStatusWithAmount?.setAmountTitle(
                    "Sale amount (Max: $amount)")

                binding?.saleContainer?.networkStatusWithAmount?.isLimitsAllowed(isLimitAllowed)
                // isBackPress is only true after onResume has run once, so on a rebuilt view the
                // remaining limit is shown minus the amount already stored: remainingCents 200000
                // with transAmountLong 5000 shows 195000. The flag is then cleared so the next
                // rebuild starts plain.
                if (isBackPress) {
                    binding?.saleContainer?.networkStatusWithAmount?.transactionLimit?.setLimitText(
                        AmountTextWatcher.getThousandFormattedLong(
                            (getLowest()?.remainingCents!! - AppDataConfig.transAmountLong),
                            ConnectedTerminalConfig.currencySymbol
                        )
                    )
                    isBackPress = false
                } else {
                    binding?.saleContainer?.networkStatusWithAmount?.transactionLimit?.setLimitText(
                        AmountTextWatcher.getThousandFormattedLong(
                            getLowest()?.remainingCents!!,
                            ConnectedTerminalConfig.currencySymbol
                        )
                    )
                }

                // Arguments are total, used (limit minus remaining) and 0: limitCents 500000 with
                // remainingCents 200000 gives (500000, 300000, 0).
                binding?.saleContainer?.networkStatusWithAmount?.transactionLimit?.setLimitDetails(
                    getLowest()?.limitCents!!,
                    getLowest()?.limitCents!! - getLowest()?.remainingCents!!,
                    0
                )
                binding?.saleContainer?.networkStatusWithAmount?.setMaxAndRemainingLimit(
                    getLowest()?.limitCents!!, getLowest()?.remainingCents!!
                )
            } else {
                binding?.saleContainer?.networkStatusWithAmount?.isLimitsAllowed(false)
                binding?.saleContainer?.networkStatusWithAmount?.setAmountTitle(
                    "Enter sale amount")
            }
        } else {
            binding?.saleContainer?.networkStatusWithAmount?.isLimitsAllowed(false)
            binding?.saleContainer?.networkStatusWithAmount?.setAmountTitle(
                "Enter sale amount")
        }
        // Clicks in the status header; the cashback button does not toggle in place but navigates
        // to a fresh sale screen with the flag inverted and the entered amount carried as
        // amountValue, for example 2500 with the flag false opens a cashback sale holding 2500.
        binding?.saleContainer?.networkStatusWithAmount?.setOnClickListener {

            if (it == NetworkStatusWithAmount.ClickEvent.SaleWithCashbackButton) {
                arguments?.let { arg ->
                    if (!arg.getBoolean("should_start_for_cashback", false)) {
                        val bundle = Bundle()
                        bundle.putLong("amountValue", binding?.saleContainer?.enteredValue!!)
                        bundle.putBoolean("should_start_for_cashback", true)
                        Navigator.navigateToSale(bundle)
                    } else {
                        val bundle = Bundle()
                        bundle.putLong("amountValue", binding?.saleContainer?.enteredValue!!)
                        bundle.putBoolean("should_start_for_cashback", false)
                        Navigator.navigateToSale(bundle)
                    }
                }
            } else if (it == NetworkStatusWithAmount.ClickEvent.LimitsClicked) {
                Navigator.navigateToLimitInfoBottomPopup(Bundle())
            } else if (it == NetworkStatusWithAmount.ClickEvent.SaleWithTipButton) {
                // The tip button toggles in place: turning it on sets the "Sale with tip" title,
                // "Next" and the tip drawable; turning it off restores "Sale", "Enter amount" and
                // "Charge". shouldStartForTip and the container's isForTip are changed together so
                // onNextClicked and the screen agree.
                if (!shouldStartForTip) {
                    shouldStartForTip = true
                    binding?.saleContainer?.networkStatusWithAmount?.setNetworkStatusTitle(
                        "Sale with tip")
                    binding?.saleContainer?.networkStatusWithAmount?.setAmountTitle(
                        "Enter sale amount")
                    binding?.saleContainer?.chargeButton?.text = "Next"
                    binding?.saleContainer?.networkStatusWithAmount?.isSetTipButtonDrawable(
                        true
                    )
                    binding?.saleContainer?.isForTip = true
                } else {
                    shouldStartForTip = false
                    binding?.saleContainer?.networkStatusWithAmount?.setNetworkStatusTitle(
                        "Sale")
                    binding?.saleContainer?.networkStatusWithAmount?.setAmountTitle(
                        "Enter amount")
                    binding?.saleContainer?.chargeButton?.text = "Charge"
                    binding?.saleContainer?.networkStatusWithAmount?.isSetTipButtonDrawable(
                        false
                    )
                    binding?.saleContainer?.isForTip = false
                }
            } else if (it == NetworkStatusWithAmount.ClickEvent.AddTableButton) {

                Navigator.navigateToAddTablePopup()

            } else if (it == NetworkStatusWithAmount.ClickEvent.QRButton) {
                // Uses the scanner built in onCreate; the permission request and scan run inside
                // PaymentViqQr with this activity.
                qrCodeScanner.launchScannerWithPermission(this.requireActivity())
            }
        }
        // Observed with viewLifecycleOwner so the observer is removed with each view and added
        // again on the next.
        AppDataConfig.tableNumber.observe(
            viewLifecycleOwner,
            tableNumberObserver
        )
        // A pending non-blocking transaction error is serialized with Gson into an
        // AppTransactionError tagged TRANSACTION_ERROR and opens the error screen as a sale error
        // with the settings button shown.
        if (AppDataConfig.transactionErrorNonBlocking != null) {
            val bundle = Bundle()
            val gson = Gson()
            val errorAppTransaction =
                gson.toJson(
                    AppTransactionError(
                        AppDataConfig.transactionErrorNonBlocking
                    ).apply {
                        this.errorFrom = ErrorFrom.TRANSACTION_ERROR
                    })
            bundle.putString("SEND_STRING_TO_ERRORFRAGMENT", errorAppTransaction)
            bundle.putBoolean("isRefund", false)
            bundle.putBoolean("shouldShowSettingButton", true)
            Navigator.navigateToFragError(bundle)
        }
        binding?.saleContainer?.isVisibleOrderButton(true)
        // Link mode hides the QR button, relabels the charge button "Create Link" and collects the
        // link entity id and token on the fragment's own lifecycleScope, so these collectors
        // outlive a single view, unlike the config collectors above.
        if (isFromSaleWithLink) {
            binding?.saleContainer?.networkStatusWithAmount?.isVisibleQRButton(false)
            binding?.saleContainer?.chargeButton?.text = "Create Link"
            binding?.saleContainer?.isFromSaleLink = isFromSaleWithLink
            lifecycleScope.launch {
                dataStorePref.getPaymentLinkEntityId.collectLatest(FragmentSaleEntityIdSetter(this@FragmentSale))
            }
            lifecycleScope.launch {
                dataStorePref.getPaymentLinkToken.collectLatest(FragmentSalePaymentLinkTokenSetter(this@FragmentSale))
            }
        }

        // Pay Just Now changes only the title here; the routing difference is made in
        // onNextClicked.
        if (isFromSaleWithJpn) {
            binding?.saleContainer?.networkStatusWithAmount?.setNetworkStatusTitle(
                "Sale using Pay Just Now")
        }

    }


    private fun qrCodeScannerInitialized() {
        // Three callbacks are given to PaymentViqQr: the first starts a SALE with a fresh UUID and
        // transAmountLong plus tipLong as the amount, plus cashBackLong; the second reports scan
        // output; the third handles a scanned transaction id, amount and order id.
        qrCodeScanner = PaymentViqQr(this, requireActivity(), childFragmentManager, {
            viewModel.startTransaction(UUID.randomUUID().toString(), TransactionType.SALE, AppDataConfig.transAmountLong + AppDataConfig.tipLong, AppDataConfig.cashBackLong, "", "")
        }, { output ->
            if(output == "Type not supported") {
                Snackbar.make(requireView(), output, Snackbar.LENGTH_LONG).show()
            } else {
                qRErrorLog(output)

            }

        }, { id, amount, orderId ->
            if (amount == null) {
                Snackbar.make(requireView(), "No amount provided", Snackbar.LENGTH_LONG).show()
                return@PaymentViqQr
            }

            if (id.isNullOrBlank()) {
                Snackbar.make(requireView(), "Transaction not found", Snackbar.LENGTH_LONG).show()
                return@PaymentViqQr
            }
            // Starts the refund chain: the loader is shown, the scanned order id and amount are
            // kept for RefundHandler, and the lookup's reply arrives in success under "Transaction
            // By Id".
            AppDataConfig.mainActivity(requireActivity())?.customLoaderDialog?.showDialog("Verify transaction", false)
            orderIdQR = orderId ?: ""
            viewModel.getTransactionById(id, this)
            AppDataConfig.transAmountLong = amount
        })
    }

    /**
     * Order id from the last scan, passed to handleRefund and cleared once a refund handler has
     * been started.
     */
    private var orderIdQR = ""
    private lateinit var qrCodeScanner: PaymentViqQr

    /**
     * Writes the scanner output as an ERROR entry titled "QR Error" in the app's log store.
     */
    private fun qRErrorLog(scanResult: String) {
        LoggingUtils.insertNewEntry(
            requireContext(),
            repository.appInfo,
            Level.ERROR,
            "QR Error",
            scanResult
        )
    }

    /**
     * Collects the active daily, weekly and monthly limits, orders them with
     * FragmentSaleLowestComparator and returns the first. It returns null only when settings have
     * no transactionLimits; inactive or null period limits are left out of the list.
     */
    private fun getLowest(): Limit? {
        if (AppDataConfig.settingInfo?.transactionLimits == null) return null
        val tempList = mutableListOf<Limit>()
        AppDataConfig.settingInfo?.transactionLimits?.apply {
            if (dailyLimit?.active == true)
                tempList.add(dailyLimit!!)
            if (weeklyLimit?.active == true)
                tempList.add(weeklyLimit!!)
            if (monthlyLimit?.active == true)
                tempList.add(monthlyLimit!!)
            tempList.sortWith(FragmentSaleLowestComparator<Limit>())
        }
        return tempList[0]
    }


    /**
     * Screen-level clicks: cancel goes back, next goes to onNextClicked with the typed text, and
     * the tip and cashback buttons switch modes in place.
     */
    private fun setEvents() {
        binding?.saleContainer?.setOnEventClickedListener {
            if (it is SaleScreen.ClickEvent.CancelClicked) {
                Navigator.moveBackToPreviousFragment()
            } else if (it is SaleScreen.ClickEvent.NextClicked) {
                onNextClicked(it.enteredAmount)
            } else if (it == SaleScreen.ClickEvent.LimitsClicked) {
                Navigator.navigateToLimitInfoBottomPopup(Bundle())
            } else if (it == SaleScreen.ClickEvent.TipClicked) {
                // The entered value is read before toggling so that switching off puts the current
                // amount in the label, for example 1500 gives "Charge:" followed by 1500 formatted
                // in the UI currency.
                val value = binding?.saleContainer?.enteredValue!!
                if (!shouldStartForTip) {
                    shouldStartForTip = true
                    binding?.saleContainer?.networkStatusWithAmount?.setNetworkStatusTitle(
                        "Sale with tip")
                    binding?.saleContainer?.networkStatusWithAmount?.setAmountTitle(
                        "Enter sale amount")
                    binding?.saleContainer?.chargeButton?.text = "Next"
                    binding?.saleContainer?.isForTip = true
                } else {
                    shouldStartForTip = false
                    binding?.saleContainer?.networkStatusWithAmount?.setNetworkStatusTitle("Sale")
                    binding?.saleContainer?.networkStatusWithAmount?.setAmountTitle("Enter amount")
                    binding?.saleContainer?.chargeButton?.text =
                        "Charge:${AmountTextWatcher.getThousandFormattedLong(value, GLConfig.uiCurrency)}"
                    binding?.saleContainer?.isForTip = false
                }
            } else if (it == SaleScreen.ClickEvent.CashbackClicked) {
                // Cashback toggling also keeps isForSale consistent: on sets it false; off
                // recomputes it from the tip and link flags, so turning cashback off while tip is
                // on leaves isForSale false.
                val value = binding?.saleContainer?.enteredValue!!
                if (!shouldStartForCashback) {
                    shouldStartForCashback = true
                    binding?.saleContainer?.networkStatusWithAmount?.setNetworkStatusTitle(
                        "Sale with cashback")
                    binding?.saleContainer?.networkStatusWithAmount?.setAmountTitle(
                        "Enter sale amount")
                    binding?.saleContainer?.chargeButton?.text = "Next"
                    binding?.saleContainer?.isForCashback = true
                    binding?.saleContainer?.isForSale = false
                } else {
                    shouldStartForCashback = false
                    binding?.saleContainer?.networkStatusWithAmount?.setNetworkStatusTitle("Sale")
                    binding?.saleContainer?.networkStatusWithAmount?.setAmountTitle("Enter amount")
                    binding?.saleContainer?.chargeButton?.text =
                        "Charge:${AmountTextWatcher.getThousandFormattedLong(value, GLConfig.uiCurrency)}"
                    binding?.saleContainer?.isForCashback = false
                    binding?.saleContainer?.isForSale = !shouldStartForTip && !isFromSaleWithLink
                }
            } else if (it == SaleScreen.ClickEvent.OrderIDClicked) {
                // The dialog is given the current order id, whether this is link mode, and a
                // listener bound to this fragment.
                orderIdDialog = CustomOderIdDialog(
                    requireContext(),
                    AppDataConfig.orderId,
                    isFromSaleWithLink,
                    FragmentSaleOrderIdListener(this)
                )
            }
        }
    }

    /**
     * Checks the amount, then limits, then terminal connection, stores the amount, and routes to
     * the next step; any failed check returns before the amount is stored.
     */
    override fun onNextClicked(amount: String) {
        // The text is converted to a Long using the terminal currency symbol; zero or negative
        // shows a toast and stops.
        val amountLong = ConversionUtils.amountLong(amount, ConnectedTerminalConfig.currencySymbol)
        if (amountLong <= 0L) {
            Toast.makeText(context, "Amount should be greater than zero ", Toast.LENGTH_SHORT)
                .show()
            return
        } else if (AppDataConfig.settingInfo != null && AppDataConfig.isLimitsAvailable() && isLimitsEnabled()) {
            if (AppDataConfig.settingInfo?.transactionLimits?.transactionLimit?.active == true &&
                AppDataConfig.settingInfo?.transactionLimits!!.transactionLimit?.limitCents!! < amountLong
            ) {
                val amount =
                    AppDataConfig.settingInfo?.transactionLimits!!.transactionLimit?.limitCents?.toCurrencyFormat()
                showErrorDialog(true, amount.toString(), "")
                return
            } else if (AppDataConfig.settingInfo?.transactionLimits?.dailyLimit?.active == true &&
                AppDataConfig.settingInfo?.transactionLimits!!.dailyLimit?.remainingCents!! < amountLong &&
                !shouldStartForCashback
            ) {
                val amount = AmountTextWatcher.getThousandFormattedLong(
                    AppDataConfig.settingInfo?.transactionLimits!!.dailyLimit?.remainingCents!!,
                    ConnectedTerminalConfig.currencySymbol
                )
                showErrorDialog(false, amount, "day")
                return
            } else if (AppDataConfig.settingInfo?.transactionLimits?.weeklyLimit?.active == true &&
                AppDataConfig.settingInfo?.transactionLimits!!.weeklyLimit?.remainingCents!! < amountLong &&
                !shouldStartForCashback
            ) {
                val amount = AmountTextWatcher.getThousandFormattedLong(
                    AppDataConfig.settingInfo?.transactionLimits!!.weeklyLimit?.remainingCents!!,
                    ConnectedTerminalConfig.currencySymbol
                )
                showErrorDialog(false, amount, "week")
                return
            } else if (AppDataConfig.settingInfo?.transactionLimits?.monthlyLimit?.active == true &&
                AppDataConfig.settingInfo?.transactionLimits!!.monthlyLimit?.remainingCents!! < amountLong &&
                !shouldStartForCashback
            ) {
                val amount = AmountTextWatcher.getThousandFormattedLong(
                    AppDataConfig.settingInfo?.transactionLimits!!.monthlyLimit?.remainingCents!!,
                    ConnectedTerminalConfig.currencySymbol
                )
                showErrorDialog(false, amount, "month")
                return
            }
        }

        // Integrated terminals skip this; others are blocked only when Bluetooth is reported
        // disconnected and the main activity has no session.
        if (!ConnectedTerminalConfig.isIntegratedTerminal()) {
            if (AppDataConfig.isBlueToothConnected.value == false && AppDataConfig.mainActivity(
                    (activity as BaseMainActivity)
                )?.isSessionCreated == false) {
                Toast.makeText(context, "Connect bluetooth device", Toast.LENGTH_SHORT)
                    .show()
                return
            }
        }

        // Cashback is reset to 0 here and the amount is written to both the plain field and the
        // LiveData, so screens after this one start from this amount.
        AppDataConfig.cashBackLong = 0
        AppDataConfig.transAmountLong = amountLong
        AppDataConfig.liveTransAmount.value = amountLong
        // Routing happens only when arguments exist, in this order: Pay Just Now, payment link,
        // cashback dialog, table sheet (which also gets the waiter setting), waiter sheet, tip
        // screen, then a direct SALE with a new UUID.
        if (arguments != null) {
            if (isFromSaleWithJpn) {
                generateQrPjn(amountLong)
            } else if (isFromSaleWithLink) {
                generateQRPaymentLink(amountLong)
            } else if (shouldStartForCashback) {
                Navigator.navigateToFragSaleDialog(SaleDialog.OpenFor.CASHBACK)
            } else if (isTableNumberEnable()) {
                val addTableWaiterFragmentDialog = AddTableBottomFragment(shouldStartForTip = shouldStartForTip,isWaiterNumberEnable())
                addTableWaiterFragmentDialog.show(this.childFragmentManager, "TableWaiterFragment")
            } else if (isWaiterNumberEnable()) {
                val addTableWaiterFragmentDialog = AddWaiterBottomFragment(shouldStartForTip = shouldStartForTip)
                addTableWaiterFragmentDialog.show(this.childFragmentManager, "AddWaiterBottomFragment")
            } else if (shouldStartForTip) {
                Navigator.navigateToTip()
            } else {
                AppDataConfig.transType = "Sale"
                viewModel.startTransaction(UUID.randomUUID().toString(), TransactionType.SALE, AppDataConfig.transAmountLong, AppDataConfig.cashBackLong, "", "")
            }
        }

    }



    /**
     * Shows the loader and asks for a payment link for entityId; the amount goes in as major
     * units, 12345 becoming 123.45, in "ZAR", with "unavailable" when there is no order id. The
     * reply reaches success or failed through this fragment.
     */
    private fun generateQRPaymentLink(amountLong: Long) {
        AppDataConfig.mainActivity(requireActivity())?.customLoaderDialog?.showDialog(
            resources.getString(R.string.pre_register_loader),
            false
        )
        viewModel.getPaymentQRLink(
            entityId,
            GenerateLinkRequest(
                Checkout(defaultPaymentMethod = getDefaultPaymentMethod()),
                Customer(),
                Options(),
                Payment(amountLong.toDouble() / 100, "ZAR",
                    AppDataConfig.orderId ?: "unavailable")
            ),
            this
        )
    }

    /**
     * Shows the loader and pre-registers a SALE for the stored amount in the terminal currency;
     * session refresh results come back to sessionRefreshSuccess or sessionNotAvailable.
     */
    private fun preRegister() {
        AppDataConfig.mainActivity(requireActivity())?.customLoaderDialog?.showDialog(
            resources.getString(R.string.pre_register_loader),
            false
        )

        viewModel.preRegisterSaleTransaction(
            transactionType = TransactionType.SALE,
            amount = AppDataConfig.transAmountLong,
            currencyCode = ConnectedTerminalConfig.currencyCodeObject,
            callBack = this,
            sessionRefreshCallBack = this
        )
    }

    /**
     * refund flow
     **/
    private var rrn: String? = ""
    /**
     * Card details from the looked-up transaction, kept between "Transaction By Id" and
     * "Refund_balance" and cleared after the refund handler starts.
     */
    private var maskedPAN: String? = ""
    /**
     * refund flow
     **/
    override fun success(requestName: String?, response: Any?) {
        // Replies are matched by request name; each known name returns from its branch, and any
        // other name reaches the loader dismissal at the end.
        when (requestName) {
            "PaymentLinkJpn" -> {
                // The flag is set before the status is checked, so it is set for failed replies as
                // well.
                BackStackFragment.pjnQrScreen = true
                val res = (response as PjnQrResponse)
                try {
                    // A "failed" status becomes a server-error TransactionError whose description
                    // carries the unified code and error message, and the activity's error
                    // navigation takes over.
                    if(res.status == "failed") {
                        val error = TransactionError(
                            errorCode = ErrorCode.CODE_SERVER_ERROR,
                            messages = Messages.SERVER_ERROR,
                            errorDescription = "${Messages.API_ERROR.description}Error Code( ${res.unified_code})\n${res.error_message}",
                            resultCode = ResultCode.RESULT_CODE_SERVER_ERROR
                        )
                        AppDataConfig.mainActivity(requireActivity())?.handleErrorNavigation(error)
                        return
                    }
                    val bundle = Bundle()
                    // The scan URL is taken out of the connector response with getScanUrl; an
                    // exception while building the bundle or navigating shows a generic snackbar.
                    bundle.putString("PaymentLink", getScanUrl(res.whole_connector_response))
                    bundle.putString("PaymentId", res.payment_id)
                    bundle.putBoolean("IsPayJustNow",true)
                    Navigator.navigateToPjnQRScan(bundle)
                } catch (e: Exception) {
                    Snackbar.make(requireView(), "Some thing went wrong", Snackbar.LENGTH_SHORT)
                        .show()
                }
                return
            }

            "PaymentLink" -> {
                val res = (response as GenerateLinkResponse)
                val bundle = Bundle()
                bundle.putString("PaymentLink", res.url)
                bundle.putString("PaymentId", res.id)
                Navigator.navigateToQRScan(bundle)
                return
            }


            "Refund_balance" -> {
                // Safe cast, so a reply of another type skips the handler, though the loader is
                // still dismissed first.
                val res = (response as? TRefundResponse)

                AppDataConfig.mainActivity(requireActivity())?.let { activity ->
                    activity.runOnUiThread {
                        activity.customLoaderDialog?.dismissDialog()
                    }
                }

                res?.let {

                    // A zero balance stops the chain with a snackbar; otherwise the balance
                    // becomes the fixed refundable amount and the refund starts from the stored
                    // rrn, the original transaction id, the scanned amount, order id and masked
                    // PAN.
                    if (it.refundBalanceData.balance.amount == 0) {

                        Snackbar.make(
                            requireView(),
                            "No refund balance is available for this transaction.",
                            Snackbar.LENGTH_LONG
                        ).show()
                        return
                    }
                    val value = it.refundBalanceData.balance.amount

                    RefundHandler(
                        activity = requireActivity(),
                        fragmentManager = this@FragmentSale.childFragmentManager,
                        lifecycleScope = this@FragmentSale.viewLifecycleOwner.lifecycleScope,
                        viewModel = this@FragmentSale.refundViewModel,
                        lockManager = this.lockManager,
                        callBack = this,
                        isAmountNotEditable = true,
                        refundAbleAmount = value.toLong(),
                    ).handleRefund(rrn ?: "", it.originalTransactionId, AppDataConfig.transAmountLong, orderIdQR, maskedPAN ?: "")
                    // Cleared after handleRefund so the next scan does not reuse this
                    // transaction's details.
                    orderIdQR = ""
                    maskedPAN = ""
                    rrn = ""
                }
                return
            }

            "CNP_Refund_balance" -> {
                val res = (response as RefundTransactionResponse)
                val bundle = Bundle()
                // The refund reply is converted to a transaction item and sent as JSON to the
                // outcome screen marked as a refund, and the loader is then dismissed.
                bundle.putString("SEND_DATA_TO_OUTCOME", Gson().toJson(TypeCast.toTransactionItem(res)))
                bundle.putBoolean("isRefund", true)
                Navigator.navigateToFragOutcome(bundle)
                AppDataConfig.mainActivity(requireActivity())?.let { activity ->
                    activity.runOnUiThread {
                        activity.customLoaderDialog?.dismissDialog()
                    }
                }
                return
            }


            "Transaction By Id" -> {
                val transactionResponse = (response as TransactionResponseById)
                // Only the first result is used: its rrn and last four digits are kept, the loader
                // text changes, and the refund balance is requested by its id with the reply
                // coming back as "Refund_balance". An empty result list dismisses the loader and
                // shows "Transaction not found".
                if (transactionResponse.result.isNotEmpty()) {
                    rrn = transactionResponse.result[0].rrn
                    maskedPAN = transactionResponse.result[0].panLastFourDigits
                    AppDataConfig.mainActivity(requireActivity())?.let { activity ->
                        activity.runOnUiThread {
                            activity.customLoaderDialog?.textFromOutSide(
                                "checking refund balance"
                            )
                        }
                    }
                    refundViewModel.checkRefundBalance(
                        transactionResponse.result[0].id, this
                    )
                } else {
                    AppDataConfig.mainActivity(requireActivity())?.let { activity ->
                        activity.runOnUiThread {
                            activity.customLoaderDialog?.dismissDialog()
                        }
                    }
                    Snackbar.make(requireView(), "Transaction not found", Snackbar.LENGTH_LONG)
                        .show()
                }
                return
            }
        }
        // runOnUiThread posts the dismissal to the main thread, so it works whichever thread
        // delivers the callback.
        AppDataConfig.mainActivity(requireActivity())?.let { activity ->
            activity.runOnUiThread {
                activity.customLoaderDialog?.dismissDialog()
            }
        }

    }

    /**
     * Every failed request goes to the activity's error navigation, and the loader is dismissed
     * afterwards.
     */
    override fun failed(transactionError: TransactionError, throwable: Throwable?) {
        AppDataConfig.mainActivity(requireActivity())?.handleErrorNavigation(transactionError)
        AppDataConfig.mainActivity(requireActivity())?.let { activity ->
            activity.runOnUiThread {
                activity.customLoaderDialog?.dismissDialog()
            }
        }
    }


    /**
     * The refreshed session is stored on the activity before preRegister retries, so the retry
     * uses the new session.
     */
    override fun sessionRefreshSuccess(api: Api, requestName: String?, session: Session) {
        AppDataConfig.mainActivity(requireActivity())?.updateSessionInfo(session)
        preRegister()
    }

    override fun sessionNotAvailable(transactionError: TransactionError) {
        AppDataConfig.mainActivity(requireActivity())?.handleErrorNavigation(transactionError)

    }

    /**
     * Per-transaction limits show "per transaction", period limits show the remaining amount for
     * the named period, for example "day"; the amount is wrapped in b tags for bold text.
     */
    private fun showErrorDialog(isForTransaction: Boolean, amount: String, type: String) {

        val description  = if(isForTransaction) {
            "You have exceeded your charge amount limit\n\nYou are only allowed <b>${amount}</b> per transaction"
        } else {
            "You have exceeded your charge amount limit\n\nYou have <b>${amount}</b> remaining for the ${type}"
        }
        val customDialog = CustomConfirmDialog(
            requireActivity(),
            titleText = "Limit exceeded",
            DescriptionText = description,
            isNegativeButtonVisible = false,
            positiveButtonText = "Ok"
        )
        // Either cancelling or pressing Ok closes the dialog; there is no other action.
        customDialog.setCancellable(true)
        customDialog.setDialogClick {
            customDialog.dismissDialog()
        }

    }


    /**Table Number**/

    private val tableNumberObserver = Observer<String> { tableNumber ->
        binding?.saleContainer?.networkStatusWithAmount?.addTableNumber(tableNumber)
    }

    /**Table Number**/

    private fun generateQrPjn(amount: Long) {
        // A single order line carries the whole amount.
        val transaction = listOf(
            OrderDetails(
             amount = amount,
            )
        )
        // The order reference is the shared order id, and the terminal serial number goes in the
        // metadata, or "N/A" when it is null.
        val rq = PjnCreatePaymentRequest(
            profile_id = AppDataConfig.rootConfig?.safeCredentials?.safeHyperswitch?.profileId,
            amount = amount,
            order_details = transaction,
            merchant_order_reference_id = AppDataConfig.orderId,
            metadata = MetadataTerminal(
                ConnectedTerminalConfig.funConnectTerminalInfo().serialNumber ?: "N/A"
            )
        )

        AppDataConfig.mainActivity(requireActivity())?.customLoaderDialog?.showDialog(
            resources.getString(R.string.pre_register_loader),
            false
        )
        // Uses the activity-scoped view model, with this fragment receiving the reply in success
        // as "PaymentLinkJpn" or in failed.
        jpnViewModel.getJpnPaymentQRLink(rq,this)
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume; read and cleared by init when the view is next created, which marks
        // that view as a return to this screen.
        isBackPress = true
    }

    private var isBackPress = false

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is released; later binding?. calls become no-ops
        // until the next onCreateView.
        binding = null
    }

}
